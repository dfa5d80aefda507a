/*
 * Handler bound to the given looper: for message code 0 it asks every data block view in the
 * workspace to update its trailing visibility, and it ignores any other code.
 */
package org.sytenia.studio.stack.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

class WorkspaceHandler extends Handler {
	final Workspace workspace;

	WorkspaceHandler(Workspace workspace, Looper looper) {
		super(looper);
		this.workspace = workspace;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				ArrayList blockViewList = workspace.dataBlockViews;
				int size = blockViewList.size();
				for (int i = 0; i < size; i++) {
					((DataBlockView) blockViewList.get(i)).updateTrailingVisibility();
				}
				return;
			default:
				return;
		}
	}
}
