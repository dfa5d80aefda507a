/*
 * Reports a selection as a menu id plus an item id.
 */
package org.sytenia.studio.stack.menu;

public interface ItemSelectListener {
	void onItemSelected(int menuId, int itemId);
}
