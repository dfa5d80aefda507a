/*
 * Dispatches the controller's numbered messages on its looper. Code 0 calls the controller's
 * listener as it is at delivery time. Codes 1, 2 and 3 forward attach, detach, and selection with
 * line and index to the block's view, and do nothing when the block has no view.
 */
package org.sytenia.studio.stack;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.view.BlockView;

class StackHandler extends Handler {

	final StackController owner;

	StackHandler(StackController controller, Looper looper)
	{
		super(looper);
		owner = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (owner.listener != null) {
				owner.listener.onUpdate();
			}
			break;
		case 1:
			BlockView v = ((Block) msg.obj).getView();
			if (v != null) {
				v.onBlockAttached();
			}
			break;
		case 2:
			v = ((Block) msg.obj).getView();
			if (v != null) {
				v.onBlockDetached();
			}
			break;
		case 3:
			v = ((Block) msg.obj).getView();
			if (v != null) {
				v.onItemSelected(msg.arg1, msg.arg2);
			}
			break;
		}
	}
}
