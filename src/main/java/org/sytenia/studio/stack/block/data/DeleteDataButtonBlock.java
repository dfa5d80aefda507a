/*
 * A palette button whose click sends code 7 through ListenerHolder.notifyListener. Copies are
 * built through the private copy constructor, so copy() and makeCopy() both return a new
 * DeleteDataButtonBlock.
 */
package org.sytenia.studio.stack.block.data;

import org.sytenia.studio.stack.ListenerHolder;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.ButtonBlock;

import school.hamster.android.stack.R;

public final class DeleteDataButtonBlock extends ButtonBlock {
	
	public DeleteDataButtonBlock() {
		super(R.string.button_delete_data);
	}

	private DeleteDataButtonBlock(DeleteDataButtonBlock b) {
		super(b);
	}
	
	
	@Override
	public void onClick() {
		ListenerHolder.notifyListener(7);
	}

	
	/**
	 * Returns the concrete type, so callers that need a DeleteDataButtonBlock avoid a cast. copy()
	 * only widens this to Block.
	 */
	public DeleteDataButtonBlock makeCopy() {
		return new DeleteDataButtonBlock(this);
	}
	
	@Override
	public Block copy() {
		return makeCopy();
	}
}
