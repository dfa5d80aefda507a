/*
 * Callbacks from CategoryPanel: a tapped row position, and a press on the panel.
 */
package org.sytenia.studio.stack.palette;

public interface CategoryPanelListener {
	void onCategorySelected(int category);

	void onPanelTouched();
}
