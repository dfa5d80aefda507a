/*
 * Feeds each touch event first to the action view's own handler and then to a gesture detector;
 * returning false leaves the event unconsumed, so the view's normal touch handling still runs.
 */
package org.sytenia.studio.stack.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class ActionTouchListener implements View.OnTouchListener {
	final ActionView actionView;
	private final GestureDetector gestureDetector;

	ActionTouchListener(ActionView actionView, GestureDetector detector) {
		this.actionView = actionView;
		gestureDetector = detector;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		this.actionView.handleTouch(motionEvent);
		gestureDetector.onTouchEvent(motionEvent);
		return false;
	}
}
