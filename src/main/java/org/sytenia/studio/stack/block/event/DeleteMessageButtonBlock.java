/*
 * Button block whose click sends listener code 2 through ListenerHolder; copy() uses the private
 * copy constructor and duplicate() returns that copy.
 */
package org.sytenia.studio.stack.block.event;

import org.sytenia.studio.stack.ListenerHolder;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.ButtonBlock;

import school.hamster.android.stack.R;

public final class DeleteMessageButtonBlock extends ButtonBlock {

	public DeleteMessageButtonBlock() {
		super(R.string.button_delete_message);
	}

	private DeleteMessageButtonBlock(DeleteMessageButtonBlock source) {
		super(source);
	}

	@Override
	public void onClick() {
		// Code 2 sits beside code 1, which the add-message button sends.
		ListenerHolder.notifyListener(2);
	}

	public DeleteMessageButtonBlock copy() {
		return new DeleteMessageButtonBlock(this);
	}

	public Block duplicate() {
		return copy();
	}
}
