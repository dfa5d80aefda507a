/*
 * Passes each touch first to the owner's input slot, then to the gesture detector. It returns
 * false so the view still handles the touch itself, such as long clicks.
 */
package org.sytenia.studio.stack.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {
	private final GestureDetector gestureDetector;
	final LabeledBlockView owner;

	GestureTouchListener(final LabeledBlockView owner, final GestureDetector gestureDetector) {
		this.owner = owner;
		this.gestureDetector = gestureDetector;
	}

	@Override
	public boolean onTouch(final View view, final MotionEvent event) {
		// bind sets inputView before it calls setupGestureDetector, which installs this listener.
		this.owner.inputView.handleTouch(event);
		this.gestureDetector.onTouchEvent(event);
		return false;
	}
}
