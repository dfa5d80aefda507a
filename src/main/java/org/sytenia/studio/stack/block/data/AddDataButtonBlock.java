/*
 * A palette button whose click sends code 6 through ListenerHolder.notifyListener. Copies are
 * built through the private copy constructor, so copy() and makeCopy() both return a new
 * AddDataButtonBlock.
 */
package org.sytenia.studio.stack.block.data;

import org.sytenia.studio.stack.ListenerHolder;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.ButtonBlock;

import school.hamster.android.stack.R;

public final class AddDataButtonBlock extends ButtonBlock {
	
	public AddDataButtonBlock() {
		super(R.string.button_add_data);
	}
	

	private AddDataButtonBlock(AddDataButtonBlock b) {
		super(b);
	}
	
	
	@Override
	public void onClick() {
		ListenerHolder.notifyListener(6);
	}

	
	/**
	 * Returns the concrete type, so callers that need an AddDataButtonBlock avoid a cast. copy()
	 * only widens this to Block.
	 */
	public AddDataButtonBlock makeCopy() {
		return new AddDataButtonBlock(this);
	}
	
	@Override
	public Block copy() {
		return makeCopy();
	}
}
