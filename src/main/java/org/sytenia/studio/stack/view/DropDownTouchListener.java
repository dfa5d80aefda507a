/*
 * Feeds every touch on a number drop-down item both to the input view's handleTouch and to a
 * gesture detector.
 */
package org.sytenia.studio.stack.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for the number drop down menu item.
 */
class DropDownTouchListener implements View.OnTouchListener {
    final NumberButtonWithDropDownEditView view;
    private final GestureDetector gestureDetector;

    DropDownTouchListener(NumberButtonWithDropDownEditView view, GestureDetector gestureDetector) {
        this.view = view;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        view.getInputView().handleTouch(event);
        gestureDetector.onTouchEvent(event);
        // Returning false leaves the event unconsumed, so the touched view's own handling still
        // runs.
        return false;
    }
}
