/*
 * Click handler that passes its stored int to the owning ListMenu's notifySelected; ListMenu
 * stores an item id there.
 */
package org.sytenia.studio.stack.menu;

import android.view.View;

class ListItemClickListener implements View.OnClickListener {

	final ListMenu owner;
	private final int position;

	ListItemClickListener(ListMenu owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.notifySelected(position);
	}
}
