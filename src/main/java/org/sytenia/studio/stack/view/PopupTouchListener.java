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
		// 4 is ACTION_OUTSIDE: a touch outside the popup dismisses it and consumes the event.
		if (event.getAction() == 4) {
			this.popup.popupWindow.dismiss();
			return true;
		}
		return false;
	}
}
