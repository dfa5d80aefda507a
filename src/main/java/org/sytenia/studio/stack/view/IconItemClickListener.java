/*
 * Click listener for one icon menu row; it passes the value it stores to the popup as a menu-item
 * click.
 */
package org.sytenia.studio.stack.view;

import android.view.View;

class IconItemClickListener implements View.OnClickListener {
	final MenuDropdownPopup popup;
	private final int position;

	IconItemClickListener(MenuDropdownPopup popup, int position) {
		this.popup = popup;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		popup.notifyMenuItemClicked(position);
	}
}
