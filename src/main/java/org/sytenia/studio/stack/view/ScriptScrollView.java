/*
 * Scrolling container for the script Workspace that also renders its contents into bitmaps.
 * onFinishInflate finds the workspace and hands it this view, and scroll permission, gesture end
 * and long-press permission are forwarded to it. Each layout pass writes the view's screen
 * rectangle into Workspace's shared visibleBounds and extendedBounds, and each size change records
 * the screen offset used for touches. A down schedules a ScrollEndRunnable after the tap timeout,
 * which up, cancel or outside removes while notifying the TouchTarget. Every event also passes
 * through the GestureDetector before the base class.
 */
package org.sytenia.studio.stack.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import org.sytenia.android.widget.ScreenScaler;

import school.hamster.android.stack.R;

public final class ScriptScrollView extends ScrollBaseView implements BitmapProvider {
    private static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
    private Workspace workspace;
    private GestureDetector gestureDetector;
    /**
     * Optional listener told at each touch end; when null, no one is notified.
     */
    TouchTarget gestureListener;
    final Handler handler = new Handler();
    private int touchOffsetX, touchOffsetY;
    /**
     * Posted on each down and removed on the matching up, cancel or outside, so it only runs for
     * touches held longer than the tap timeout.
     */
    private final Runnable longPressRunnable = new ScrollEndRunnable(this);

    public ScriptScrollView(Context context) {
        super(context);
        setupGestures(context);
    }

    public ScriptScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupGestures(context);
    }

    public ScriptScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupGestures(context);
    }

    @SuppressWarnings("unused")
    public ScriptScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupGestures(context);
    }

    private void setupGestures(Context context) {
        gestureDetector = new GestureDetector(context, new ScrollViewGestureListener(this));
    }

    /**
     * workspace 가 스크롤 가능한지 돌려준다.
     */
    @Override
    protected boolean canScroll() {
        // workspace is set in onFinishInflate; this and the other forwarding methods need it to
        // have run.
        return workspace.isScrollEnabled();
    }

    /**
     *	현재 화면을 지정한 크기의 비트맵으로 만든다.
     */
    @Override
	public Bitmap createBitmap(int width, int height) {
        // Focus and pressed state are cleared first so neither is drawn into the snapshot.
        clearFocus();
        setPressed(false);
        int measuredWidth = getMeasuredWidth(), measuredHeight = getMeasuredHeight();
        float scaleFactor = 1.0f;
        // One factor, from the width ratio, is used for both axes, falling back to the height
        // ratio and then to 1 when unmeasured; e.g. a 1080-wide view rendered 540 wide draws at
        // 0.5.
        if (measuredWidth > 0) {
            scaleFactor = (float) width / measuredWidth;
        } else if (measuredHeight > 0) {
            scaleFactor = (float) height / measuredHeight;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.save();
        canvas.scale(scaleFactor, scaleFactor);
        draw(canvas);
        canvas.restore();
        // Detaches the bitmap from the canvas before it is returned.
        canvas.setBitmap(null);
        
		return bitmap;
	}

	@Override
    protected void onGestureEnd() {
        workspace.finishGesture();
    }

	/**
	 *  터치의 offset위치를 돌려준다.
	 */
    public int getTouchOffsetX() {
        // Both offsets are those recorded at the last onSizeChanged; a move without a resize does
        // not update them.
        return touchOffsetX;
    }
    public int getTouchOffsetY() {
        return touchOffsetY;
    }
    
    @Override 
	protected void onFinishInflate(){
    	super.onFinishInflate();
    	workspace = (Workspace) findViewById(R.id.workspace);
        // Gives the workspace a reference back to this scroll view.
        workspace.setScrollView(this);
	}
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    /**
     * 레이아웃.
     * 	화면상의 위치로 Workspace 의 두 영역을 지정한다.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int[] li = ScreenScaler.getLocationOnScreen(this);
        int offsetX = li[0], offsetY = li[1];
        int width = r - l, height = b - t;
        Rect rect;
        // Both rects are static in Workspace and reused, so every layout overwrites them for all
        // their readers.
        rect = Workspace.extendedBounds;
        rect.left = offsetX;
        rect.right = offsetX + width;
        // The extended area reaches up to the screen top; e.g. a 1080 by 1500 view at (0, 200)
        // gives visible bounds (0,200)-(1080,1700) and extended bounds (0,0)-(1080,1700).
        rect.top = 0;
        rect.bottom = offsetY + height;
        rect = Workspace.visibleBounds;
        rect.left = offsetX;
        rect.right = offsetX + width;
        rect.top = offsetY;
        rect.bottom = offsetY + height;
    }

    /**
     * 사이즈 변경될 때. offset 을 업데이트
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int[] loc = ScreenScaler.getLocationOnScreen(this);
        touchOffsetX = loc[0];
        touchOffsetY = loc[1];
    }

    /**
     * - down 에서 지연 작업을 예약하고 up, cancel, outside 에서 취소한다.
     * - gesturedetector 로 감지
     */
    @SuppressLint("ClickableViewAccessibility")
	@Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking strips the pointer index bits from the action code before the switch.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            handler.postDelayed(longPressRunnable, TAP_TIMEOUT);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_OUTSIDE:
            // Removes every pending callback and message on this handler, not only
            // longPressRunnable.
            handler.removeCallbacksAndMessages(null);
            if(gestureListener!=null){
            	gestureListener.onRefresh();
            }
            break;
        }
        // The detector sees every event, including the downs and ends handled above, before the
        // base class handles scrolling.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * workspace 에 전달한다.
     */
    @Override
    protected void setAllowLongPress(boolean allow) {
        workspace.setAllowLongPress(allow);
    }
    
    /**
     * 터치가 끝났을 때 알림받을 리스너를 지정한다.
     */
    public void setOnGestureListener(TouchTarget l) {    	
    	gestureListener = l;
    }
    
}
