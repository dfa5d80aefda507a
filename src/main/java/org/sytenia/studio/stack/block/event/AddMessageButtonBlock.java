/*
 * Button block whose click sends listener code 1 through ListenerHolder; copies are made through
 * the private copy constructor, and duplicate() returns copy().
 */
package org.sytenia.studio.stack.block.event;

import org.sytenia.studio.stack.ListenerHolder;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.ButtonBlock;

import school.hamster.android.stack.R;

public final class AddMessageButtonBlock extends ButtonBlock {

	public AddMessageButtonBlock() {
		super(R.string.button_add_message);
	}

	private AddMessageButtonBlock(AddMessageButtonBlock source) {
		super(source);
	}

	@Override
	public void onClick() {
		// This is the same code 1 that MessageDropDownMenu sends when an item is selected.
		ListenerHolder.notifyListener(1);
	}

	public AddMessageButtonBlock copy() {
		return new AddMessageButtonBlock(this);
	}

	public Block duplicate() {
		return copy();
	}
}
