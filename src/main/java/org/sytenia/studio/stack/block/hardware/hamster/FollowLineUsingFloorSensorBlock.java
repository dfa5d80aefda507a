/*
 * Brick block that starts line following with the robot's floor sensors and moves on without
 * waiting. A line colour list at index 1 and a side list at index 2 combine into one sensor index,
 * which is used for both the code text and the hardware call. The side offset also picks the
 * label, and setViewAt refreshes the labels when that parameter's view is set. In version 1
 * project files the side is an attribute string, which readChild maps onto the current item
 * values.
 */
package org.sytenia.studio.stack.block.hardware.hamster;

import android.content.Context;

import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.block.DataHandler;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.view.BlockView;
import org.xmlpull.v1.XmlPullParser;

import school.hamster.android.stack.R;

public final class FollowLineUsingFloorSensorBlock extends HamsterBrickBlock {
	private final static int[] labelIds = new int[] {
			R.string.block_follow_line_with_floor_sensor1,
			R.string.block_follow_line_with_floor_sensor2 };

	public FollowLineUsingFloorSensorBlock(Context context) {
		this(context, 0, 0);
	}
	
	public FollowLineUsingFloorSensorBlock(Context context, int lineColor, int allowSide) {
		super(context, 3, labelIds);
		
		ArrayChoiceValue innerValue = new ArrayChoiceValue(
				BlockDefaults.getLineColorItems(context), lineColor);
		addParam(innerValue);
		
		innerValue = new ArrayChoiceValue(BlockDefaults.getSideItems(context), allowSide);
		addParam(innerValue);
	}
	
	private FollowLineUsingFloorSensorBlock(FollowLineUsingFloorSensorBlock origin) {
		super(origin);
	}
	
	/**
	 * The index is 1 plus the side offset, plus 7 when the colour offset is 1; the defaults (0, 0)
	 * give 1, and colour 1 with side 2 gives 10.
	 */
	private int getSensorIndex() {
		int lineColor = getOffset(1);
		int allowSide = getOffset(2);
		
		int sensorIndex =  1 + allowSide;
		if (lineColor == 1) {
			sensorIndex += 7;
		}
		
		return sensorIndex;
	}

	@Override
	public String formatText(SyntaxGenerator generator) {
		// Uses the same hardware text entry as the follow-until-intersection block; only the
		// sensor index passed along differs.
		return generator.formatHardware(33816609,
				this, getSensorIndex());
	}

	@Override
	protected void readChild(Context context, XmlPullParser parser,
			StackProject project, BlockContainer container, DataHandler handler) {
		// Older wording such as 'both floor sensors' is rewritten to 'both' before selecting on
		// parameter 2. Other strings pass through unchanged, and a missing attribute keeps the
		// current choice.
		if (project.getVersion() == 1) {
			String value = parser.getAttributeValue(null, "value");
		    if (value != null) {
		    	if (value.equals("left floor sensor")) {
		    		value = "left";
		    	} else if (value.equals("right floor sensor")) {
		    		value = "right";
		    	} else if (value.equals("both floor sensors")) {
		    		value = "both";
		    	}
		    	
		    	ArrayChoiceValue innerValue = (ArrayChoiceValue) getParamInfo(2);
		    	innerValue.selectByValue(value);
		    }
		} else {
			super.readChild(context, parser, project, container, handler);
		}
	}
	
	@Override
	public void setViewAt(BlockView parent, int index) {
		super.setViewAt(parent, index);
		
		if (index == 2) {
			refreshLabels(parent);
		}
	}

	@Override
	public int getLabelIndex(boolean onlyBlocks) {
		// Offset 2 selects the second label; offsets 0 and 1 use the first.
		int offset = getIntParam(2, onlyBlocks);
		return offset == 2 ? 1: 0;
	}
	
	@Override
	public boolean canLeave(StackController controller) {
		BaseHardware robot = getRobot();
		// True is returned right after the call is issued, so the stack moves on without waiting
		// on the robot; without a robot nothing is sent.
		if (robot != null) {
			robot.followLine(getSensorIndex());
		}
		
		return true;
	}
	
	@Override
	public FollowLineUsingFloorSensorBlock copy() {
		return new FollowLineUsingFloorSensorBlock(this);
	}
}
