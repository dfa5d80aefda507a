/*
 * Click handler for a grid menu cell: it hides the adapter's menu, then reports the item id with
 * menu id 0 if a listener is set.
 */
package org.sytenia.studio.stack.menu;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

	final GridMenuAdapter owner;
	private final MenuItem item;

	ItemClickListener(GridMenuAdapter owner, MenuItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		owner.menu.hide();
		if (owner.menu.menuSelectedListener != null) {
			owner.menu.menuSelectedListener.onItemSelected(0, item.getId());
		}
	}
}
