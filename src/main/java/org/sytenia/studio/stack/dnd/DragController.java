/*
 * Tracks one touch-driven drag from start to drop. DragLayer passes it intercepted and handled
 * touch events. interceptTouchEvent records the touch-down point, and startDrag builds a floating
 * DragView from the source's bitmap. handleTouchEvent then moves that view and searches overlay
 * providers, then drop providers, for the DropHandler under the pointer, sending enter, over and
 * exit calls as the handler changes. On release, dropAt offers the drop to the handler found and
 * tells the DropTarget the outcome, and endDrag restores the source and removes the floating view.
 */
package org.sytenia.studio.stack.dnd;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;

import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.studio.stack.util.VibrationHelper;

public final class DragController {

    private final Context context;
    private final Vibrator vibrator;
    private final InputMethodManager inputMethodManager;

    private final DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * One instance is reused for every drag and every callback, so its fields change after a
     * callback returns and must be copied if kept.
     */
    private final DragEvent dragEvent = new DragEvent(this);

    /**
     * Touch-down point from the latest ACTION_DOWN; startDrag derives offsetX and offsetY from it,
     * and every deltaX and deltaY is measured from it.
     */
    private float downX;
    private float downY;
    /**
     * -1 means no pointer is tracked; findPointerIndex then gives a negative index and moves are
     * ignored.
     */
    private int activePointerId = -1;
    /**
     * Distance from the drag origin to the touch-down point. For example, a down at x 120 with
     * origin 100 gives 20, so a move to 150 places the view at 130 and the finger stays 20 pixels
     * inside it.
     */
    private float offsetX;
    private float offsetY;
    /**
     * dragging is true from a successful startDrag until endDrag; moved is set by the first move
     * of the current drag.
     */
    private boolean dragging;
    private boolean moved;
    private boolean hideSource;
    private IBinder windowToken;
    private View rootView;
    private DragSpace dragSpace;
    private DragListener listener;
    /**
     * Handler that got the last enter or over call; each move compares against it to choose
     * between over and exit/enter.
     */
    private DropHandler activeHandler;
    /**
     * Searched from the end, so the most recently added provider wins; overlay providers are
     * always searched before these.
     */
    private ArrayList dropProviders = new ArrayList();
    private ArrayList overlayProviders = new ArrayList();

    public DragController(Context context) {
        this.context = context;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Returns null unless the dragged view is a DragSource that still agrees to drag, which is
     * checked again on every move and on drop. A provider that is a View and not VISIBLE is
     * skipped; otherwise the first non-null handler wins.
     */
    private DropHandler findDropHandler(DragEvent event) {
        if (! (event.view instanceof DragSource)) {
            return null;
        }
        if (! (((DragSource) event.view).canStartDrag(event))) {
            return null;
        }

        // Overlay providers are asked first, topmost (last added) first.
        DropHandler dropHandler;
        for (int i = overlayProviders.size() - 1; i >= 0; --i) {
            DropHandlerProvider provider = (DropHandlerProvider) overlayProviders.get(i);
            if (provider instanceof View && ((View) provider).getVisibility() != View.VISIBLE) {
                continue;
            }
            if ((dropHandler = provider.getDropHandler(event)) != null) {
                return dropHandler;
            }
        }
        for (int i = dropProviders.size() - 1; i >= 0; --i) {
            DropHandlerProvider provider = (DropHandlerProvider) dropProviders.get(i);
            if (provider instanceof View && ((View) provider).getVisibility() != View.VISIBLE) {
                continue;
            }
            if ((dropHandler = provider.getDropHandler(event)) != null) {
                return dropHandler;
            }
        }

        return null;
    }

    /**
     * Fills the shared event with the release point, then finds the handler under it. A found
     * handler gets onDragExit before acceptDrop, and the target's onDrop flag reports whether it
     * accepted. Returns true whenever a handler was found, accepted or not, and false when there
     * is no target or no handler.
     */
    private boolean dropAt(float x, float y) {
        DragEvent event = dragEvent;
        event.x = x;
        event.y = y;
        event.deltaX = x - downX;
        event.deltaY = y - downY;
        DropTarget target = event.target;
        if (target == null) {
            return false;
        }
        DropHandler handler = findDropHandler(event);
        if (handler == null) {
            target.onDrop(event, false);
            return false;
        }
        handler.onDragExit(event);
        if (handler.acceptDrop(event)) {
            handler.onDrop(event);
            target.onDrop(event, true);
            return true;
        }
        target.onDrop(event, false);
        return true;
    }

    /**
     * Sets the source back to VISIBLE whatever hideSource was, and removes the floating view.
     * onDragEnd runs even when no drag was active, so every up or cancel passed to
     * interceptTouchEvent reaches the listener.
     */
    private void endDrag() {
        if (dragging) {
            dragging = false;
            DragEvent event = dragEvent;
            View source = event.view;
            if (source != null) {
                if (source instanceof DragSource) {
                    ((DragSource) source).cleanupDrag();
                }
                source.setVisibility(View.VISIBLE);
            }
            DragView dragView = event.dragView;
            if (dragView != null) {
                dragView.removeDragView();
                event.dragView = null;
            }
        }
        if (listener != null) {
            listener.onDragEnd(dragEvent);
        }
    }

    /**
     * Refreshes displayMetrics from the default display; called on each touch-down.
     */
    private void updateDisplayMetrics() {
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(displayMetrics);
    }

    /**
     * Gives the current handler onDragCancel, with no drop, before the usual teardown.
     */
    public void cancelDrag() {
        if (activeHandler != null) {
            activeHandler.onDragCancel(dragEvent);
        }
        endDrag();
    }

    public void setWindowToken(IBinder token) {
        windowToken = token;
    }

    public void setRootView(View root) {
        rootView = root;
    }

    public void setDragSpace(DragSpace space) {
        dragSpace = space;
    }

    /**
     * Needs a non-null target and a source that implements DragSource; otherwise it does nothing.
     * prepareDrag runs before getDragBitmap, and a null bitmap stops the drag from starting. The
     * offset uses the last recorded touch-down, so a down must first pass through
     * interceptTouchEvent. setDragSpace must already have been called, because the view is added
     * to that space.
     */
    public void startDrag(DropTarget target, View source, int originX, int originY, boolean hideWhenDragging) {
        if (target == null || !(source instanceof DragSource)) {
            return;
        }
        DragSource dragSource = (DragSource) source;
        dragSource.prepareDrag();
        Bitmap bitmap = dragSource.getDragBitmap();
        if (bitmap == null) {
            return;
        }

        DragEvent event = dragEvent;
        event.target = target;
        event.view = source;
        event.offsetX = originX;
        event.offsetY = originY;
        hideSource = hideWhenDragging;
        moved = false;
        dragging = true;
        offsetX = downX - originX;
        offsetY = downY - originY;

        inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
        VibrationHelper.vibrate(vibrator, 35L);

        event.dragView = new DragView(context, dragSpace, bitmap);
        event.dragView.showAt(originX, originY);

        if (listener != null) {
            listener.onDragStart(event);
        }
    }

    /**
     * Uses the source's location from ScreenScaler.getLocationOnScreen as the drag origin.
     */
    public void startDragAtView(DropTarget target, View source, boolean hideWhenDragging) {
        int[] location = ScreenScaler.getLocationOnScreen(source);
        startDrag(target, source, location[0], location[1], hideWhenDragging);
    }

    /**
     * Null and duplicate providers are ignored, so each provider is asked at most once per search.
     */
    public void addDropProvider(DropHandlerProvider provider) {
        if (provider != null && !dropProviders.contains(provider)) {
            dropProviders.add(provider);
        }
    }

    public void removeDropProvider(DropHandlerProvider provider) {
        if (provider != null) {
            dropProviders.remove(provider);
        }
    }

    public void clearDropProviders() {
        dropProviders.clear();
    }

    public void addOverlayProvider(DropHandlerProvider provider) {
        if (provider != null && !overlayProviders.contains(provider)) {
            overlayProviders.add(provider);
        }
    }

    public void clearOverlayProviders() {
        overlayProviders.clear();
    }

    /**
     * Consumes every key event while a drag is active, which keeps DragLayer from dispatching keys
     * to its children then.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        return dragging;
    }

    /**
     * Each down records the point and resets the active handler, since a drag can only start after
     * a down. Up or cancel ends any active drag by dropping at the release point. Returning
     * dragging makes the parent intercept once startDrag has run, so later events go to
     * handleTouchEvent.
     */
    public boolean interceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            updateDisplayMetrics();
        }

        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                activeHandler = null;
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                if (dragging) {
                    dropAt(x, y);
                }
                endDrag();
                break;
        }

        return dragging;
    }

    /**
     * False when no root view has been set.
     */
    public boolean dispatchUnhandledMove(View focused, int direction) {
        return rootView != null && rootView.dispatchUnhandledMove(focused, direction);
    }

    /**
     * Consumes nothing unless dragging, and every event while dragging. Up and pointer-up drop at
     * the event point; cancel ends the drag without a drop.
     */
    public boolean handleTouchEvent(MotionEvent event) {
        if (!dragging) {
            return false;
        }

        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                if (dragging) {
                    dropAt(x, y);
                }
                endDrag();
                break;
            case MotionEvent.ACTION_MOVE:
                // Ignores moves once the tracked pointer is gone, including after activePointerId
                // was reset to -1.
                if (event.findPointerIndex(activePointerId) < 0) {
                    break;
                }

                DragEvent dragEvent = this.dragEvent;
                // Only the first move hides the source, if requested, and notifies the target
                // through onFirstMove.
                if (!moved) {
                    moved = true;
                    if (hideSource) {
                        if (dragEvent.view != null) {
                            dragEvent.view.setVisibility(View.GONE);
                        }
                    }
                    if (dragEvent.target != null) {
                        dragEvent.target.onFirstMove(dragEvent);
                    }
                }

                DragView dragView = dragEvent.dragView;
                if (dragView != null) {
                    // Subtracting the offset keeps the touch point at the same spot inside the
                    // drag view.
                    dragView.setPosition(event.getX() - offsetX, event.getY() - offsetY);
                }

                dragEvent.x = x;
                dragEvent.y = y;
                dragEvent.deltaX = x - downX;
                dragEvent.deltaY = y - downY;
                // The same handler as last time gets onDragOver. A new one gets onDragEnter after
                // the old one's onDragExit, and finding no handler sends onDragExit to the old
                // one.
                DropHandler handler = findDropHandler(dragEvent);
                if (handler != null) {
                    if (activeHandler == handler) {
                        handler.onDragOver(dragEvent);
                    } else {
                        if (activeHandler != null) {
                            activeHandler.onDragExit(dragEvent);
                        }
                        handler.onDragEnter(dragEvent);
                    }
                } else if (activeHandler != null) {
                    activeHandler.onDragExit(dragEvent);
                }
                // Stored even when null, so the next move does not repeat the exit.
                activeHandler = handler;

                if (listener != null) {
                    listener.onDragMove(dragEvent);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                cancelDrag();
                break;
        }

        return true;
    }
}
