/*
 * Maps gestures on a label view to block actions. A double tap shows the block menu at screen
 * coordinates, the event's view-local point plus the owner's on-screen position, and a confirmed
 * single tap calls onTap; both consume the event.
 */
package org.sytenia.studio.stack.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import org.sytenia.android.widget.ScreenScaler;

class GestureListener extends GestureDetector.SimpleOnGestureListener {
	final LabeledBlockView owner;

	GestureListener(final LabeledBlockView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onDoubleTap(final MotionEvent event) {
		int[] bounds = ScreenScaler.getLocationOnScreen(this.owner);
		this.owner.onDoubleTapAt(event.getX() + (float) bounds[0], event.getY() + (float) bounds[1]);
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(final MotionEvent event) {
		this.owner.onTap();
		return true;
	}
}
