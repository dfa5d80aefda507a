/*
 * Pans a single child that is measured at its natural size (grown to at least the padded
 * viewport), by dragging and flinging, and clamps every scroll to how far the child overflows.
 * Touches pass through onInterceptTouchEvent first, which takes the stream from the child only
 * once the finger passes the touch slop and canScroll agrees. onTouchEvent then moves the content
 * by finger deltas and, on release, either hands the velocity to the OverScroller or ends the
 * gesture at once. computeScroll steps a fling and reports onGestureEnd when it stops. Both touch
 * paths share the dragging, flinging and point fields.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * Container that pans its one child in both directions, by dragging and by flinging. A touch that
 * moves past the touch slop becomes a scroll (and stops long presses in the child) when canScroll
 * allows it; onGestureEnd follows once the content comes to rest.
 */
public abstract class ScrollBaseView extends FrameLayout {
    /**
     * Drives flings; if it is still running when a new touch goes down, that touch is taken as a
     * catch that stops the content.
     */
    private OverScroller scroller;
    /**
     * Obtained on the first tracked event and recycled on up, on cancel or at the next intercepted
     * down, so it is null between gestures.
     */
    private VelocityTracker velocityTracker;
    /**
     * Slop and fling limits come from ViewConfiguration, already scaled to the display density.
     */
    private int touchSlop;
    private int minimumVelocity;
    private int maximumVelocity;
    /**
     * Finger position at the last applied scroll step; the next step moves the content by the
     * distance from here.
     */
    private float lastX;
    private float lastY;
    /**
     * Where the touch went down; the slop test measures from this point.
     */
    private float downX;
    private float downY;
    /**
     * True while the stream is treated as a scroll; onInterceptTouchEvent returns it, which takes
     * the events away from the child.
     */
    private boolean dragging;
    /**
     * Set only when a fling starts, so computeScroll calls onGestureEnd once after the fling stops
     * and not on every idle frame.
     */
    private boolean flinging;

    public ScrollBaseView(Context context) {
        super(context);
        setup(context);
    }

    public ScrollBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public ScrollBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    public ScrollBaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context);
    }

    /**
     * Shared by all four constructors.
     */
    private void setup(Context context) {
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        setHorizontalScrollBarEnabled(true);
        setVerticalScrollBarEnabled(true);
    }

    /** Whether a touch may scroll now. */
    protected abstract boolean canScroll();

    /** A scroll or fling has ended. */
    protected abstract void onGestureEnd();

    /** Long presses in the content are allowed from a touch down until it turns into a scroll. */
    protected abstract void setAllowLongPress(boolean allow);

    /**
     * Only the first child is panned; any later children are ignored by the range and layout code.
     */
    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /**
     * Overflow of the child past the padded width, never negative. Example: child 1200 wide, view
     * 500 wide with 10 padding on each side gives 1200 - 480 = 720, so scrollX stays within
     * 0..720.
     */
    private int getScrollRangeX() {
        View child = getContent();
        return child == null ? 0 : Math.max(0, child.getMeasuredWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    private int getScrollRangeY() {
        View child = getContent();
        return child == null ? 0 : Math.max(0, child.getMeasuredHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    /**
     * Ignores the parent spec so the child takes its natural size, which may exceed the viewport
     * in both axes.
     */
    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(unspecified, unspecified);
    }

    /**
     * Same as measureChild, with margins and used space ignored too; FrameLayout's onMeasure goes
     * through this path.
     */
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(unspecified, unspecified);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After this the child has its unconstrained size; the block below only grows it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The content never shrinks below the visible area.
        View child = getContent();
        if (child != null) {
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            // Example: padded viewport 480x800 and child 300x1000 gives a remeasure at exactly
            // 480x1000, so it fills the width and still scrolls vertically.
            if (child.getMeasuredWidth() < width || child.getMeasuredHeight() < height) {
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(width, child.getMeasuredWidth()), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(height, child.getMeasuredHeight()), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getContent();
        if (child != null) {
            int left = getPaddingLeft();
            int top = getPaddingTop();
            // The child sits at the padding offset at its measured size, so scroll ranges start at
            // 0.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        // Re-clamps the current scroll, since a relayout may have shrunk the scroll range.
        scrollTo(getScrollX(), getScrollY());
    }

    @Override
    public void scrollTo(int x, int y) {
        // View.scrollBy goes through scrollTo, so drags and flings are clamped here too.
        x = Math.max(0, Math.min(x, getScrollRangeX()));
        y = Math.max(0, Math.min(y, getScrollRangeY()));
        if (x != getScrollX() || y != getScrollY()) {
            super.scrollTo(x, y);
        }
    }

    @Override
    protected int computeHorizontalScrollRange() {
        View child = getContent();
        // The child's right edge includes the left padding; with no child the range equals the
        // view's width, so the scroll bar shows nothing to scroll.
        return child == null ? getWidth() : child.getRight();
    }

    @Override
    protected int computeVerticalScrollRange() {
        View child = getContent();
        return child == null ? getHeight() : child.getBottom();
    }

    @Override
    public void computeScroll() {
        // Runs from the draw pass; while the fling animates, each frame applies its position and
        // asks for another frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (flinging) {
            flinging = false;
            onGestureEnd();
        }
    }

    private void trackMovement(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                // A down that lands during a fling stops it and counts as a drag at once, so the
                // catch does not reach the child as a tap.
                dragging = !scroller.isFinished();
                if (dragging) {
                    scroller.abortAnimation();
                    flinging = false;
                }
                setAllowLongPress(!dragging);
                // Each gesture starts with a fresh tracker.
                recycleTracker();
                trackMovement(event);
                break;
            case MotionEvent.ACTION_MOVE:
                trackMovement(event);
                // Either axis past the slop from the down point starts the scroll. lastX/lastY are
                // reset here, so the first scroll step starts from the crossing point and does not
                // jump by the slop.
                if (!dragging && canScroll()
                        && (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop)) {
                    dragging = true;
                    lastX = event.getX();
                    lastY = event.getY();
                    setAllowLongPress(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                recycleTracker();
                break;
        }
        // Returning true makes the framework route the rest of the stream to onTouchEvent and send
        // the child a cancel.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is tracked before the switch, including those that arrive when no child took
        // the down.
        trackMovement(event);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    flinging = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // On this path lastX/lastY still hold the down point when dragging starts, so the
                // first step covers the whole distance moved since the down.
                if (!dragging && canScroll()
                        && (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop)) {
                    dragging = true;
                    setAllowLongPress(false);
                }
                if (dragging) {
                    // The content moves opposite the finger: moving the finger left by 30 gives
                    // lastX - x = 30, which scrolls right by 30. The int cast drops any fraction
                    // of each step.
                    scrollBy((int) (lastX - event.getX()), (int) (lastY - event.getY()));
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Velocity in pixels per second, capped at the system maximum fling velocity.
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    int vx = (int) velocityTracker.getXVelocity();
                    int vy = (int) velocityTracker.getYVelocity();
                    if (Math.abs(vx) > minimumVelocity || Math.abs(vy) > minimumVelocity) {
                        // Velocities are negated for the same reason as the drag deltas; the fling
                        // is bounded to 0..range on both axes.
                        scroller.fling(getScrollX(), getScrollY(), -vx, -vy, 0, getScrollRangeX(), 0, getScrollRangeY());
                        flinging = true;
                        postInvalidateOnAnimation();
                    } else {
                        // A release below the fling threshold ends the gesture immediately.
                        onGestureEnd();
                    }
                }
                dragging = false;
                recycleTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel ends a drag without a fling.
                if (dragging) {
                    onGestureEnd();
                }
                dragging = false;
                recycleTracker();
                break;
        }
        // Consuming every event, including a down no child took, keeps the rest of the stream
        // coming to this view.
        return true;
    }
}
