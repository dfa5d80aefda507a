/*
 * Click listener for one row of a string dropdown popup; when tapped, it reports the row's fixed
 * position to the popup.
 */
package org.sytenia.studio.stack.view;

import android.view.View;

class DropDownItemClickListener2 implements View.OnClickListener {
	final StringDropDownMenuPopup popup;
	private final int position;

	DropDownItemClickListener2(StringDropDownMenuPopup popup, int position) {
		this.popup = popup;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		popup.notifySelected(position);
	}
}
