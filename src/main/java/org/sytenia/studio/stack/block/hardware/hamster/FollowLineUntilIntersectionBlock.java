/*
 * Control block that makes the robot follow a line until an intersection and waits on the task the
 * robot returns. The code text and the hardware call both use one sensor index, built from the
 * line colour list at index 1 and the intersection list at index 2.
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

public final class FollowLineUntilIntersectionBlock extends HamsterControlBlock {
	private final static int[] labelIds = new int[] { R.string.block_follow_line_until_intersection };
	
	public FollowLineUntilIntersectionBlock(Context context) {
		this(context, 0, 2);
	}
	
	public FollowLineUntilIntersectionBlock(Context context, int lineColor, int allowSide) {
		super(context, 3, labelIds);
		
		ArrayChoiceValue innerValue = new ArrayChoiceValue(
				BlockDefaults.getLineColorItems(context), lineColor);
		addParam(innerValue);
		
		innerValue = new ArrayChoiceValue(BlockDefaults.getIntersectionItems(context), allowSide);
		addParam(innerValue);
	}
	
	private FollowLineUntilIntersectionBlock(FollowLineUntilIntersectionBlock origin) {
		super(origin);
	}
	
	/**
	 * The index is 4 plus the intersection offset, plus 7 more when the colour offset is 1; the
	 * defaults (0, 2) give 6, and colour 1 with intersection 0 gives 11.
	 */
	private int getSensorIndex() {
		int lineColor = getOffset(1);
		int allowSide = getOffset(2);
		
		int sensorIndex = 4 + allowSide;
		if (lineColor == 1) {
			sensorIndex += 7;
		}
		
		return sensorIndex;
	}

	@Override
	public String formatText(SyntaxGenerator generator) {
		return generator.formatHardware(33816609,
				this, getSensorIndex());
	}

	@Override
	protected CompletableTask createAction(StackController controller, BaseHardware robot) {
		// The base class waits on this task; a null task lets execution leave the block at once.
		return robot.followLine(getSensorIndex());
	}

	@Override
	public FollowLineUntilIntersectionBlock copy() {
		return new FollowLineUntilIntersectionBlock(this);
	}
}
