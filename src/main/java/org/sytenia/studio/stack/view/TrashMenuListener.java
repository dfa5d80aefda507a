/*
 * Handles the trash menu: item 0 removes every block from the workspace unless scripts are
 * running, and item 1 resets the signal on the current block container if there is one. Other item
 * ids do nothing, and the menu id is not read.
 */
package org.sytenia.studio.stack.view;

import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.menu.ItemSelectListener;

class TrashMenuListener implements ItemSelectListener {
	final TrashView trashView;

	TrashMenuListener(TrashView trashView) {
		super();
		this.trashView = trashView;
	}

	@Override
	public void onItemSelected(int menuId, int itemId) {
		switch (itemId) {
			case 0:
				if (!StackController.getRunning()) {
					this.trashView.workspace.removeAllBlocks();
				}
				break;
			case 1:
				BlockContainer container = BlockContainer.getCurrent();
				if (container != null) {
					container.resetSignal();
				}
				break;
		}
	}
}
