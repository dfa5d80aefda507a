/*
 * Runs one of three stopwatch actions as a statement block. The option at parameter 0 chooses the
 * action (0 start, 1 stop, 2 reset), which is applied to the Stopwatch that onEnter takes from
 * controller.getState(). formatText turns the same option into source template 402, 403 or 404.
 * The action fires in canLeave, which never holds the block, so each canLeave call applies the
 * action once and moves on.
 */
package org.sytenia.studio.stack.block.sensor;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.Stopwatch;
import org.sytenia.studio.stack.block.BasicBrickBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.value.ArrayChoiceValue;

import school.hamster.android.stack.R;

public final class ControlTimerBlock extends BasicBrickBlock {
	private static final int[] labelIds = {
		R.string.block_control_timer,
	};
	/**
	 * Null until onEnter runs; until then canLeave does nothing to any stopwatch.
	 */
	private Stopwatch timer;
	
	
	public ControlTimerBlock(Context context) {
		this(context, 0);
	}
	
	public ControlTimerBlock(Context context, int offset) {
		super(context, 7, ControlTimerBlock.labelIds);
		// Offset picks the default entry of the timer-action choice; the one-argument constructor
		// passes 0, which is start.
		this.addParam(new ArrayChoiceValue(BlockDefaults.getTimerActionLabels(context), offset));
	}
	
	
	private ControlTimerBlock(ControlTimerBlock copy) {
		super(copy);
	}
	
	@Override
	public Block copy() {
		return this.copyControlTimer();
	}
	
	@Override
	public String formatText(SyntaxGenerator generator) {
		String text;
		switch (this.getOffset(0)) {
		case 0:
			text = generator.getTemplate(402);
			break;
		case 1:
			text = generator.getTemplate(403);
			break;
		case 2:
			text = generator.getTemplate(404);
			break;
		default:
			text = "";
			break;
		}
		return text;
	}
	
	@Override
	public void onEnter(StackController controller) {
		super.onEnter(controller);
		this.timer = controller.getState();
	}
	
	@Override
	public boolean canLeave(StackController controller) {
		if (this.timer != null) {
			switch (this.getOffset(0)) {
			case 0:
				this.timer.start();
				break;
			case 1:
				this.timer.stop();
				break;
			case 2:
				this.timer.reset();
				break;
			}
		}
		return true;
	}
	
	public ControlTimerBlock copyControlTimer() {
		return new ControlTimerBlock(this);
	}
}
