/*
 * Click listener for one dropdown row; IconDropDownMenu.populate creates one per row with its loop
 * index and gets that index back on click.
 */
package org.sytenia.studio.stack.view;

import android.view.View;

class DropDownItemClickListener implements View.OnClickListener {
	final IconDropDownMenu dropDown;
	private final int position;

	DropDownItemClickListener(final IconDropDownMenu dropDown, final int pos) {
		this.dropDown = dropDown;
		this.position = pos;
	}

	@Override
	public void onClick(final View view) {
		this.dropDown.notifySelected(this.position);
	}
}
