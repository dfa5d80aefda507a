/*
 * Statement block that plays the chosen sound and holds execution until the sound ends. It
 * registers itself as the SoundListener of the SoundController created in onEnter. The first
 * canLeave call starts playback and sets started; later calls return false until onFinished or
 * onEffectPlayed sets done. onExit and cleanup clear both flags so that the next run starts
 * playback again.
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

public final class PlaySoundUntilDoneBlock extends BasicBrickBlock implements SoundListener {
	private static final int[] labelIds = {
		R.string.block_play_sound_until_done,
	};
	private SoundController player;
	/**
	 * Set once playEffect has accepted the sound, so later polls wait instead of replaying it.
	 */
	private boolean started;
	/**
	 * Set from listener callbacks and read by canLeave on a later poll.
	 */
	private boolean done;
	
	
	public PlaySoundUntilDoneBlock(Context context) {
		this(context, 0);
	}
	
	public PlaySoundUntilDoneBlock(Context context, int offset) {
		super(context, 5, PlaySoundUntilDoneBlock.labelIds);
		this.addParam(new ArrayChoiceValue(SoundDropDownLabelProvider.getInstance(), offset, SoundDropDownMenu.getInstance()));
	}
	
	
	private PlaySoundUntilDoneBlock(PlaySoundUntilDoneBlock copy) {
		super(copy);
	}
	
	@Override
	public void onFinished() {
		this.done = true;
	}
	
	@Override
	public Block copy() {
		return this.copyPlaySoundUntilDone();
	}
	
	@Override
	public String formatText(SyntaxGenerator generator) {
		return generator.format(302, this.getTextAt(0, generator));
	}
	
	@Override
	public void onEnter(StackController controller) {
		super.onEnter(controller);
		this.player = controller.createAction((SoundListener)this);
	}
	
	@Override
	public void onEffectPlayed(Sound sound) {
		this.done = true;
	}
	
	@Override
	public boolean canLeave(StackController controller) {
		// Trace: poll 1 plays the sound and returns false, polls 2 and 3 return false, the finish
		// callback sets done, and poll 4 returns true.
		if (this.done) {
			return true;
		}
		
		boolean isDone;
		if (!this.started) {
			// Any failure to start returns true, whether a non-resource option, a null Sound, no
			// player or playEffect returning false, so the block never waits on a sound that was
			// not started.
			Option option = this.getParamEntry(0);
			if (option instanceof ResourceOption) {
				Sound sound = ((ResourceOption)option).getSource();
				if (sound == null) {
					isDone = true;
				} else if (this.player == null) {
					isDone = true;
				} else if (this.player.playEffect(sound)) {
					isDone = false;
					this.started = true;
				} else {
					isDone = true;
				}
			} else {
				isDone = true;
			}
		} else {
			isDone = false;
		}
		return isDone;
	}
	
	@Override
	public void onExit(StackController controller) {
		super.onExit(controller);
		this.done = false;
		this.started = false;
		if (this.player != null) {
			this.player.release();
		}
		this.player = null;
	}
	
	@Override
	public void cleanup(StackController controller) {
		super.cleanup(controller);
		this.done = false;
		this.started = false;
	}
	
	@Override
	public void invalidate() {
		this.resetParam(0);
	}
	
	@Override
	public boolean isContainer() {
		return true;
	}
	
	public PlaySoundUntilDoneBlock copyPlaySoundUntilDone() {
		return new PlaySoundUntilDoneBlock(this);
	}
}
