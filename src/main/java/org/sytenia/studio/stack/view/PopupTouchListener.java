package org.sytenia.studio.stack.view;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
	final PopupBase popup;

	PopupTouchListener(PopupBase popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A touch outside the popup dismisses it and consumes the event.
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			this.popup.popupWindow.dismiss();
			return true;
		}
		return false;
	}
}
