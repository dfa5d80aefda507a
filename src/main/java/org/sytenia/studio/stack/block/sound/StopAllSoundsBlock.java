/*
 * Statement block whose only effect is calling controller.pauseActions when it is left. It holds
 * no state and never waits, and its source output is template 303.
 */
package org.sytenia.studio.stack.block.sound;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.BasicBrickBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;

import school.hamster.android.stack.R;

public final class StopAllSoundsBlock extends BasicBrickBlock {
	private static final int[] labelIds = {
		R.string.block_stop_all_sounds,
	};
	
	
	public StopAllSoundsBlock(Context context) {
		super(context, 5, StopAllSoundsBlock.labelIds);
	}
	
	
	private StopAllSoundsBlock(StopAllSoundsBlock copy) {
		super(copy);
	}
	
	@Override
	public Block copy() {
		return this.copyStopAllSounds();
	}
	
	@Override
	public String formatText(SyntaxGenerator generator) {
		return generator.getTemplate(303);
	}
	
	@Override
	public boolean canLeave(StackController controller) {
		// Runs on each canLeave call, and the true returned right after means the block never
		// holds execution.
		controller.pauseActions();
		return true;
	}
	
	public StopAllSoundsBlock copyStopAllSounds() {
		return new StopAllSoundsBlock(this);
	}
}
