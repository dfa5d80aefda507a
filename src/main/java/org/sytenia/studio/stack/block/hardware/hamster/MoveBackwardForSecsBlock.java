/*
 * Control block that drives the robot backward for a number of seconds, held in a float parameter
 * at index 1 that defaults to 1.0 and has a minimum of 0. The base class waits on the robot's
 * timed task, and formatText passes the parameter's text to the code generator. setViewAt
 * refreshes the labels when that parameter's view is set, so the choice made by getLabelIndex is
 * applied again.
 */
package org.sytenia.studio.stack.block.hardware.hamster;

import android.content.Context;

import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class MoveBackwardForSecsBlock extends HamsterControlBlock {
	private final static int[] labelIds = new int[] { R.string.block_move_backward_secs1,
			R.string.block_move_backward_secs2 };
	
	public MoveBackwardForSecsBlock(Context context) {
		this(context, 1.0f);
	}
	
	public MoveBackwardForSecsBlock(Context context, float value) {
		super(context, 3, labelIds);
		
		FloatValue innerValue = new FloatValue(R.string.title_move_time, R.string.unit_secs, value);
		innerValue.setMin(0.0f);
		addParam(innerValue);
	}
	
	private MoveBackwardForSecsBlock(MoveBackwardForSecsBlock origin) {
		super(origin);
	}

	@Override
	public String formatText(SyntaxGenerator generator) {
		// Passes the text of parameter 1 as produced for this generator, not the number that
		// createAction reads.
		return generator.formatHardware(33816598,
				this, getTextAt(1, generator));
	}

	@Override
	protected CompletableTask createAction(StackController controller, BaseHardware robot) {
		// Negative seconds are raised to 0 before the call, so -2.5 runs as 0 while 1.5 stays 1.5.
		float value = getFloatParam(1);
		if (value < 0.0f) {
			value = 0.0f;
		}
		
		return robot.moveBackwardForSecs(value);
	}
	
	@Override
	public void setViewAt(BlockView parent, int index) {
		super.setViewAt(parent, index);
		
		if (index == 1) {
			refreshLabels(parent);
		}
	}

	@Override
	public int getLabelIndex(boolean onlyBlocks) {
		boolean value = getBooleanParam(1, onlyBlocks);
		return value ? 1 : 0;
	}

	@Override
	public MoveBackwardForSecsBlock copy() {
		return new MoveBackwardForSecsBlock(this);
	}
}
