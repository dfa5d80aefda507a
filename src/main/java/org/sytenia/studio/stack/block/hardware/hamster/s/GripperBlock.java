/*
 * Opens or closes the robot's gripper as a control block, choosing the action from the parameter
 * at offset 1. formatText maps the same choice to one of two hardware calls.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.value.ArrayChoiceValue;

import school.hamster.android.stack.R;

public final class GripperBlock extends HamsterSControlBlock {
	private static final int[] titleIds = new int[] {R.string.block_gripper};

	public GripperBlock(Context context) {
		this(context, 0);
	}

	public GripperBlock(Context context, int mode) {
		// The one-argument constructor passes mode 0, which createAction treats as open.
		super(context, 14, titleIds);
		addParam(new ArrayChoiceValue(BlockDefaults.getGripperItems(context), mode));
	}

	private GripperBlock(GripperBlock src) {
		super(src);
	}

	@Override
	protected CompletableTask createAction(StackController controller, BaseHardware robot) {
		// Offset 0 opens and every other offset closes, so a task is always requested from the
		// robot.
		return ( ( getOffset(1) == 0 ) ? robot.openGripper() : robot.closeGripper());
	}

	@Override
	public GripperBlock copy() {
		return new GripperBlock(this);
	}

	@Override
	public String formatText(SyntaxGenerator syntax) {
		String result = "";
		// Unlike createAction, only offsets 0 and 1 produce text, and any other offset yields an
		// empty string.
		switch( getOffset(1) ) {
			case 0:
				result = syntax.formatHardware(33816635, this);
				break;
			case 1:
				result = syntax.formatHardware(33816636, this);
				break;
		}
		return result;
	}
}
