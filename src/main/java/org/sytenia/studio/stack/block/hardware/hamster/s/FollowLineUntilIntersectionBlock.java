/*
 * Drives the robot along a line until it reaches an intersection, as a control block whose task
 * comes from robot.followLine. getCommandValue folds the line-follow mode (offset 1) and the
 * intersection choice (offset 2) into one command number. Both createAction and formatText use
 * that number, so the running block and the generated text always agree.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.value.ArrayChoiceValue;

import school.hamster.android.stack.R;

public final class FollowLineUntilIntersectionBlock extends HamsterSControlBlock {
	private static final int[] titleIds = new int[] {R.string.block_follow_line_until_intersection};

	public FollowLineUntilIntersectionBlock(Context context) {
		// The defaults are mode 0 and intersection choice 2, which gives command 6.
		this(context, 0, 2);
	}

	public FollowLineUntilIntersectionBlock(Context context, int mode, int sensor) {
		super(context, 3, titleIds);
		addParam(new ArrayChoiceValue(BlockDefaults.getLineFollowModeItems(context), mode));
		addParam(new ArrayChoiceValue(BlockDefaults.getIntersectionItems(context), sensor));
	}

	private FollowLineUntilIntersectionBlock(FollowLineUntilIntersectionBlock src) {
		super(src);
	}

	// mode 1 uses the command set that starts 7 above the first one
	private int getCommandValue() {
		// The command is base 4 plus the intersection offset, plus 7 in mode 1. For example, mode
		// 1 with choice 2 gives 4 + 7 + 2 = 13, and mode 0 with choice 0 gives 4.
		int cmd = 4;
		if ( getOffset(1) == 1 )
			cmd += 7;
		cmd += getOffset(2);
		return cmd;
	}

	@Override
	protected CompletableTask createAction(StackController controller, BaseHardware robot) {
		return robot.followLine(getCommandValue());
	}

	@Override
	public FollowLineUntilIntersectionBlock copy() {
		return new FollowLineUntilIntersectionBlock(this);
	}

	@Override
	public String formatText(SyntaxGenerator syntax) {
		return syntax.formatHardware(33816609, this, getCommandValue());
	}
}
