/*
 * Gesture callbacks for the drop-down edit view: a double tap is forwarded in screen coordinates,
 * and a confirmed single tap calls the view's disableHaptics.
 */
package org.sytenia.studio.stack.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import org.sytenia.android.widget.ScreenScaler;

class DropDownTapFocusListener extends GestureDetector.SimpleOnGestureListener {
    final NumberButtonWithDropDownEditView view;

    DropDownTapFocusListener(NumberButtonWithDropDownEditView view) {
        this.view = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        final int[] location = ScreenScaler.getLocationOnScreen(view);
        // Adds the view's on-screen origin to the view-local tap position, so a tap at (10, 5) on
        // a view at (200, 300) is reported as (210, 305).
        view.onDoubleTapAt(e.getX() + location[0], e.getY() + location[1]);
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Returning true marks the tap as consumed.
        view.disableHaptics();
        return true;
    }
}
