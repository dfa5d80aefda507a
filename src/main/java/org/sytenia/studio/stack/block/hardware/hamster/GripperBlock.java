/*
 * Control block that opens or closes the robot's gripper according to a list parameter at index 1,
 * and waits on the task the robot returns for that motion. formatText and createAction read the
 * same offset, so the code text and the action performed follow one selection.
 */
package org.sytenia.studio.stack.block.hardware.hamster;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.value.ArrayChoiceValue;

import school.hamster.android.stack.R;

public final class GripperBlock extends HamsterControlBlock {
	private final static int[] labelIds = new int[] { R.string.block_gripper };
	
	public GripperBlock(Context context) {
		this(context, 0);
	}
	
	/**
	 * action is the starting offset into the gripper items; the one-argument constructor passes 0,
	 * the opening choice.
	 */
	public GripperBlock(Context context, int action) {
		super(context, 14, labelIds);
		
		ArrayChoiceValue innerValue = new ArrayChoiceValue(
				BlockDefaults.getGripperItems(context), action);
		addParam(innerValue);
	}
	
	private GripperBlock(GripperBlock origin) {
		super(origin);
	}
	
	@Override
	public String formatText(SyntaxGenerator generator) {
		String hardwareText;
		
		switch (getOffset(1)) {
		case 0:
			hardwareText = generator.formatHardware(33816635,
					this);
			break;
		case 1:
			hardwareText = generator.formatHardware(33816636,
					this);
			break;
		default:
			hardwareText = "";
			break;
		}
		
		return hardwareText;
	}

	@Override
	protected CompletableTask createAction(StackController controller, BaseHardware robot) {
		// Offset 0 opens the gripper, as its code text says, and every other offset closes it.
		// formatText produces empty text for offsets other than 0 and 1.
		if (getOffset(1) == 0) {
			return robot.openGripper();
		} else {
			return robot.closeGripper();
		}
	}

	@Override
	public GripperBlock copy() {
		return new GripperBlock(this);
	}
}
