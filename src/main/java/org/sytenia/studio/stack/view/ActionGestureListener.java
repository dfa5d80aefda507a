/*
 * Routes gestures on an action view: a confirmed single tap opens the view's dialog, and a double
 * tap opens the block menu at the tapped point.
 */
package org.sytenia.studio.stack.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import org.sytenia.android.widget.ScreenScaler;

class ActionGestureListener extends GestureDetector.SimpleOnGestureListener {
	final ActionView actionView;

	ActionGestureListener(ActionView actionView) {
		super();
		this.actionView = actionView;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// Event coordinates are relative to the view, so adding the view's screen offset gives a
		// screen position; a tap at (10, 5) in a view at (200, 300) becomes (210, 305).
		int[] location = ScreenScaler.getLocationOnScreen(actionView);
		this.actionView.blockView.showBlockMenu(e.getX() + location[0], e.getY() + location[1]);
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		this.actionView.showDialog();
		return true;
	}
}
