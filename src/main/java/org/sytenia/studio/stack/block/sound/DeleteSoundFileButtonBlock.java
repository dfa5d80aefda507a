/*
 * Button block labelled from R.string.button_delete_sound_file whose click only sends event code 5
 * through ListenerHolder, next to codes 3 and 4 used by the other sound buttons. Copies share the
 * same fixed code.
 */
package org.sytenia.studio.stack.block.sound;

import org.sytenia.studio.stack.ListenerHolder;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.ButtonBlock;

import school.hamster.android.stack.R;

public final class DeleteSoundFileButtonBlock extends ButtonBlock {
	public DeleteSoundFileButtonBlock() {
		super(R.string.button_delete_sound_file);
	}
	
	
	private DeleteSoundFileButtonBlock(DeleteSoundFileButtonBlock copy) {
		super(copy);
	}
	
	@Override
	public void onClick() {
		ListenerHolder.notifyListener(5);
	}
	
	@Override
	public Block copy() {
		return this.copyDeleteSoundFileButton();
	}
	
	public DeleteSoundFileButtonBlock copyDeleteSoundFileButton() {
		return new DeleteSoundFileButtonBlock(this);
	}
}
