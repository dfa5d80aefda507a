/*
 * Statement block that fires a sound effect and moves on without waiting. The sound choice at
 * parameter 0 lists the current project's sounds through SoundDropDownLabelProvider, with extra
 * menu entries from SoundDropDownMenu. onEnter asks the controller for a SoundController with no
 * listener. canLeave plays the chosen sound and always returns true, and onExit releases the
 * player.
 */
package org.sytenia.studio.stack.block.sound;

import android.content.Context;

import org.sytenia.studio.stack.Sound;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.BasicBrickBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.model.Option;
import org.sytenia.studio.stack.model.ResourceOption;
import org.sytenia.studio.stack.sound.SoundController;
import org.sytenia.studio.stack.sound.SoundListener;
import org.sytenia.studio.stack.value.ArrayChoiceValue;

import school.hamster.android.stack.R;

public final class PlaySoundBlock extends BasicBrickBlock {
	private static final int[] labelIds = {
		R.string.block_play_sound,
	};
	private SoundController player;
	
	
	public PlaySoundBlock(Context context) {
		this(context, 0);
	}
	
	public PlaySoundBlock(Context context, int offset) {
		super(context, 5, PlaySoundBlock.labelIds);
		this.addParam(new ArrayChoiceValue(SoundDropDownLabelProvider.getInstance(), offset, SoundDropDownMenu.getInstance()));
	}
	
	
	private PlaySoundBlock(PlaySoundBlock copy) {
		super(copy);
	}
	
	@Override
	public Block copy() {
		return this.copyPlaySound();
	}
	
	@Override
	public String formatText(SyntaxGenerator generator) {
		return generator.format(301, this.getTextAt(0, generator));
	}
	
	@Override
	public void onEnter(StackController controller) {
		super.onEnter(controller);
		this.player = controller.createAction((SoundListener)null);
	}
	
	@Override
	public boolean canLeave(StackController controller) {
		Option option = this.getParamEntry(0);
		// Only a ResourceOption carries a Sound. Any other entry, a null source or a missing
		// player skips playback but still lets the block leave.
		if (option instanceof ResourceOption) {
			Sound sound = ((ResourceOption)option).getSource();
			if (sound != null && this.player != null) {
				this.player.playEffect(sound);
			}
		}
		return true;
	}
	
	@Override
	public void onExit(StackController controller) {
		super.onExit(controller);
		if (this.player != null) {
			this.player.release();
		}
		// Nulling the field lets canLeave skip playback if it is reached again without a new
		// onEnter.
		this.player = null;
	}
	
	@Override
	public void invalidate() {
		// Acts only on the sound choice, parameter 0, the block's single parameter.
		this.resetParam(0);
	}
	
	public PlaySoundBlock copyPlaySound() {
		return new PlaySoundBlock(this);
	}
}
