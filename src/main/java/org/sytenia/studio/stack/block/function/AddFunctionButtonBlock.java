/*
 * Button block whose click sends listener code 8 through ListenerHolder; copy() uses the private
 * copy constructor and duplicate() returns the copy.
 */
package org.sytenia.studio.stack.block.function;

import org.sytenia.studio.stack.ListenerHolder;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.ButtonBlock;

import school.hamster.android.stack.R;

public final class AddFunctionButtonBlock extends ButtonBlock {

	public AddFunctionButtonBlock() {
		super(R.string.button_add_function);
	}

	private AddFunctionButtonBlock(AddFunctionButtonBlock source) {
		super(source);
	}

	@Override
	public void onClick() {
		// Code 8 is separate from codes 9 and 10, which the function blocks' menu items send.
		ListenerHolder.notifyListener(8);
	}

	public AddFunctionButtonBlock copy() {
		return new AddFunctionButtonBlock(this);
	}

	public Block duplicate() {
		return copy();
	}
}
