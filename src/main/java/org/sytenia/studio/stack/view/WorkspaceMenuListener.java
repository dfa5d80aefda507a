/*
 * Maps workspace menu item ids to actions: 0 runs scripts, 1 stops them, 2 cleans up the layout
 * from the workspace origin, and 3 removes all blocks unless scripts are running. Other ids do
 * nothing, and the menu id is ignored.
 */
package org.sytenia.studio.stack.view;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.menu.ItemSelectListener;

class WorkspaceMenuListener implements ItemSelectListener {
	final Workspace workspace;

	WorkspaceMenuListener(Workspace workspace) {
		this.workspace = workspace;
	}

	@Override
	public void onItemSelected(int menuId, int itemId) {
		switch (itemId) {
			case 0:
				this.workspace.runScripts();
				return;
			case 1:
				this.workspace.stopScripts();
				return;
			case 2:
				this.workspace.cleanUp(workspace.origin.getX(), workspace.origin.getY(), false);
				return;
			case 3:
				if (!StackController.getRunning()) {
					this.workspace.removeAllBlocks();
					return;
				}
				return;
			default:
				return;
		}
	}
}
