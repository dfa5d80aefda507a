/*
 * Turns a completed single tap on a gamepad button into a dirty mark on that button's state and
 * consumes the tap.
 */
package org.sytenia.studio.stack.dashboard;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ButtonGestureListener extends GestureDetector.SimpleOnGestureListener {

    final GamepadButtonView holder;

    ButtonGestureListener(GamepadButtonView holder) {
        this.holder = holder;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        holder.model.markDirty();
        return true;
    }
}
