/*
 * Gesture callbacks for the script scroll view: any scroll removes everything pending on the
 * view's handler, and a double tap is passed on to the view's listener when one is set, and is
 * consumed either way.
 */
package org.sytenia.studio.stack.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollViewGestureListener extends GestureDetector.SimpleOnGestureListener {
	final ScriptScrollView scrollView;

	ScrollViewGestureListener(ScriptScrollView scrollView) {
		super();
		this.scrollView = scrollView;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
		scrollView.handler.removeCallbacksAndMessages(null);
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		if (scrollView.gestureListener != null) {
			scrollView.gestureListener.onDoubleTap(e);
		}
		return true;
	}
}
