/*
 * Gesture callbacks for the drop-down edit view: a double tap is forwarded in screen coordinates,
 * and a confirmed single tap calls the view's onTap.
 */
package org.sytenia.studio.stack.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import org.sytenia.android.widget.ScreenScaler;

class DropDownTapListener extends GestureDetector.SimpleOnGestureListener {
    final NumberButtonWithDropDownEditView view;

    DropDownTapListener(NumberButtonWithDropDownEditView view) {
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
        view.onTap();
        return true;
    }
}
