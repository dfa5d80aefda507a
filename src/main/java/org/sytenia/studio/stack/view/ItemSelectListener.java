/*
 * Callback that is told the index of the row chosen in a dropdown popup.
 */
package org.sytenia.studio.stack.view;

public interface ItemSelectListener {
	void onItemSelected(int position);
}
