/*
 * Linear layout that owns a DragController and hands it touch, key and unhandled-move events, so a
 * drag runs inside this layout's event flow. Interception returns true once a drag is active,
 * which routes the rest of the gesture to onTouchEvent and the controller. The controller's root
 * view and drag space are not set here and must be supplied through getDragController before
 * dragging.
 */
package org.sytenia.studio.stack.dnd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.sytenia.android.widget.ScalableLinearLayout;

public class DragLayer extends ScalableLinearLayout {

    private DragController dragController;

    public DragLayer(Context context) {
        super(context);
        initController(context);
    }

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initController(context);
    }

    public DragLayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initController(context);
    }

    public DragLayer(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initController(context);
    }

    private void initController(Context context) {
        dragController = new DragController(context);
        // Haptic feedback is off for the layout; the controller vibrates by itself when a drag
        // starts.
        setHapticFeedbackEnabled(false);
    }

    public void cancelDrag() {
        dragController.cancelDrag();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While dragging, key events stop here and never reach children.
        return dragController.handleKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        return dragController.dispatchUnhandledMove(focused, direction);
    }

    public DragController getDragController() {
        return dragController;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        dragController.setWindowToken(getWindowToken());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragController.interceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return dragController.handleTouchEvent(ev);
    }
}
