/*
 * Button block labelled from R.string.button_delete_sound whose click only sends event code 4
 * through ListenerHolder, next to codes 3 and 5 used by the other sound buttons. Copies send the
 * same fixed code.
 */
package org.sytenia.studio.stack.block.sound;

import org.sytenia.studio.stack.ListenerHolder;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.ButtonBlock;

import school.hamster.android.stack.R;

public final class DeleteSoundButtonBlock extends ButtonBlock {
	public DeleteSoundButtonBlock() {
		super(R.string.button_delete_sound);
	}
	
	
	private DeleteSoundButtonBlock(DeleteSoundButtonBlock copy) {
		super(copy);
	}
	
	@Override
	public void onClick() {
		ListenerHolder.notifyListener(4);
	}
	
	@Override
	public Block copy() {
		return this.copyDeleteSoundButton();
	}
	
	public DeleteSoundButtonBlock copyDeleteSoundButton() {
		return new DeleteSoundButtonBlock(this);
	}
}
