/*
 * Button block whose click only sends event code 3 through ListenerHolder. The code is fixed
 * rather than stored per instance, so copies behave the same.
 */
package org.sytenia.studio.stack.block.sound;

import org.sytenia.studio.stack.ListenerHolder;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.ButtonBlock;

import school.hamster.android.stack.R;

public final class AddSoundButtonBlock extends ButtonBlock {
	public AddSoundButtonBlock() {
		super(R.string.button_add_sound);
	}
	
	
	private AddSoundButtonBlock(AddSoundButtonBlock copy) {
		super(copy);
	}
	
	@Override
	public void onClick() {
		// SoundDropDownMenu sends this same code 3 when a menu item is picked.
		ListenerHolder.notifyListener(3);
	}
	
	@Override
	public Block copy() {
		return this.copyAddSoundButton();
	}
	
	public AddSoundButtonBlock copyAddSoundButton() {
		return new AddSoundButtonBlock(this);
	}
}
