/*
 * Starts line following with a chosen floor sensor and does not wait for it to finish. canLeave
 * sends the followLine command and returns true at once. getCommandValue combines the mode at
 * offset 1 and the sensor at offset 2 into the number used both for the robot and for the
 * generated text. The title switches between two labels depending on the sensor choice.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class FollowLineUsingFloorSensorBlock extends HamsterSBrickBlock {
	private static final int[] titleIds = new int[] {R.string.block_follow_line_with_floor_sensor1, R.string.block_follow_line_with_floor_sensor2};

	public FollowLineUsingFloorSensorBlock(Context context) {
		this(context, 0, 0);
	}

	public FollowLineUsingFloorSensorBlock(Context context, int mode, int sensor) {
		super(context, 3, titleIds);
		addParam(new ArrayChoiceValue(BlockDefaults.getLineFollowModeItems(context), mode));
		addParam(new ArrayChoiceValue(BlockDefaults.getFloorSensorItems(context), sensor));
	}

	private FollowLineUsingFloorSensorBlock(FollowLineUsingFloorSensorBlock src) {
		super(src);
	}

	// mode 1 uses the command set that starts 7 above the first one
	private int getCommandValue() {
		// The command is base 1 plus the sensor offset, plus 7 in mode 1. For example, mode 0 with
		// sensor 0 gives 1, and mode 1 with sensor 2 gives 1 + 7 + 2 = 10.
		int cmd = 1;
		if ( getOffset(1) == 1 )
			cmd += 7;
		cmd += getOffset(2);
		return cmd;
	}

	@Override
	public FollowLineUsingFloorSensorBlock copy() {
		return new FollowLineUsingFloorSensorBlock(this);
	}

	@Override
	public String formatText(SyntaxGenerator syntax) {
		return syntax.formatHardware(33816609, this, getCommandValue());
	}

	@Override
	public void setViewAt(BlockView view, int index) {
		super.setViewAt(view, index);
		// A new view at index 2 can change which title applies, because getLabelIndex depends on
		// that parameter, so the labels are refreshed.
		if ( index == 2 )
			refreshLabels(view);
	}

	@Override
	public int getLabelIndex(boolean main) {
		// Sensor choice 2 selects the second title string, and any other choice selects the first.
		return (( getIntParam(2, main) == 2 ) ? 1 : 0);
	}

	@Override
	public boolean canLeave(StackController controller) {
		BaseHardware robot = getSensor();
		// With no connected robot nothing is sent, yet the block still reports that it can be
		// left.
		if ( robot != null )
			robot.followLine(getCommandValue());
		return true;
	}
}
