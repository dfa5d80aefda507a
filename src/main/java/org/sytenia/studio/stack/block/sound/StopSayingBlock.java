/*
 * Statement block that stops speech in progress. onEnter fetches the SpeechOutput from
 * controller.getController() and starts it. canLeave calls stop on it and moves on at once, and
 * onExit shuts it down and drops it. The block emits no source text.
 */
package org.sytenia.studio.stack.block.sound;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.BasicBrickBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.devices.SpeechOutput;

import school.hamster.android.stack.R;

public final class StopSayingBlock extends BasicBrickBlock {
	private static final int[] labelIds = {
		R.string.block_stop_saying,
	};
	private SpeechOutput speaker;
	
	
	public StopSayingBlock(Context context) {
		super(context, 5, StopSayingBlock.labelIds);
	}
	
	
	private StopSayingBlock(StopSayingBlock copy) {
		super(copy);
	}
	
	@Override
	public Block copy() {
		return this.copyStopSaying();
	}
	
	@Override
	public String formatText(SyntaxGenerator generator) {
		return "";
	}
	
	@Override
	public void onEnter(StackController controller) {
		super.onEnter(controller);
		this.speaker = controller.getController().getSpeechOutput();
		if (this.speaker != null) {
			this.speaker.start();
		}
	}
	
	@Override
	public boolean canLeave(StackController controller) {
		// With no speaker available, the block is still left immediately.
		if (this.speaker != null) {
			this.speaker.stop();
		}
		return true;
	}
	
	@Override
	public void onExit(StackController controller) {
		super.onExit(controller);
		if (this.speaker != null) {
			this.speaker.shutdown();
		}
		// Clearing the field keeps canLeave from stopping a speaker that has already been shut
		// down.
		this.speaker = null;
	}
	
	public StopSayingBlock copyStopSaying() {
		return new StopSayingBlock(this);
	}
}
