/*
 * Brick block that tells the robot to clear its gripper when execution reaches it, then lets the
 * stack move on at once; its code text comes from the generator's hardware formatting.
 */
package org.sytenia.studio.stack.block.hardware.hamster;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;

import school.hamster.android.stack.R;

public final class ClearGripperBlock extends HamsterBrickBlock {
	private final static int[] labelIds = new int[] { R.string.block_clear_gripper };
	
	public ClearGripperBlock(Context context) {
		super(context, 14, labelIds);
	}
	
	private ClearGripperBlock(ClearGripperBlock origin) {
		super(origin);
	}

	@Override
	public String formatText(SyntaxGenerator generator) {
		return generator.formatHardware(33816637, this);
	}

	/**
	 * The stack never waits here: the clear request is sent only when a robot is found, and true
	 * is returned either way, so a missing robot just skips the action.
	 */
	@Override
	public boolean canLeave(StackController controller) {
		BaseHardware robot = getRobot();
		if (robot != null) {
			robot.clearGripper();
		}
		
		return true;
	}

	@Override
	public ClearGripperBlock copy() {
		return new ClearGripperBlock(this);
	}
}
