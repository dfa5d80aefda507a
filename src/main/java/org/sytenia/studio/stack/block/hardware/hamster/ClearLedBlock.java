/*
 * Brick block that clears the robot's left, right or both LEDs, chosen by a side list parameter at
 * index 1. The same offset drives the code text in formatText, the hardware call in canLeave and
 * the label choice in getLabelIndex. setViewAt refreshes the labels when that parameter's view is
 * set, so the wording follows the selection. Version 1 project files store the side as an
 * attribute string, and readChild maps it onto the current item values.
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

public final class ClearLedBlock extends HamsterBrickBlock {
	private final static int[] labelIds = new int[] {
			R.string.block_clear_led1, R.string.block_clear_led2 };
			
	public ClearLedBlock(Context context) {
		this(context, 0);
	}
	
	/**
	 * value is the starting offset into the side items; the one-argument constructor passes 0.
	 */
	public ClearLedBlock(Context context, int value) {
		super(context, 4, labelIds);
		
		ArrayChoiceValue innerValue = new ArrayChoiceValue(BlockDefaults.getSideItems(context), value);
		addParam(innerValue);
	}
	
	private ClearLedBlock(ClearLedBlock origin) {
		super(origin);
	}

	@Override
	public String formatText(SyntaxGenerator generator) {
		String hardwareText;
		
		// Offsets 0, 1 and 2 each have their own hardware text entry; any other offset yields
		// empty text.
		switch (getOffset(1)) {
		case 0:
			hardwareText = generator.formatHardware(33816615,
					this);
			break;
		case 1:
			hardwareText = generator.formatHardware(33816616,
					this);
			break;
		case 2:
			hardwareText = generator.formatHardware(33816617,
					this);
			break;
		default:
			hardwareText = "";
			break;
		}
		
		return hardwareText;
	}
	
	@Override
	protected void readChild(Context context, XmlPullParser parser,
			StackProject project, BlockContainer parentBlockList, DataHandler handler) {
		// Version 1 files keep the side in a 'value' attribute with older wording, such as 'left
		// led', which is rewritten to 'left' before selection. Unknown strings pass through
		// unchanged, and a missing attribute leaves the current choice as it is.
		if (project.getVersion() == 1) {
			String value = parser.getAttributeValue(null, "value");
		    if (value != null) {
		    	if (value.equals("left led")) {
		    		value = "left";
		    	} else if (value.equals("right led")) {
		    		value = "right";
		    	} else if (value.equals("both leds")) {
		    		value = "both";
		    	}
		    	
		    	ArrayChoiceValue innerValue = (ArrayChoiceValue) getParamInfo(1);
		    	innerValue.selectByValue(value);
		    }
		} else {
			super.readChild(context, parser, project, parentBlockList, handler);
		}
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
		int offset = getIntParam(1, onlyBlocks);
		// Only offset 2 selects the second label; offsets 0 and 1 share the first, so offset 1
		// returns 0.
		return offset == 2 ? 1: 0;
	}
	
	@Override
	public boolean canLeave(StackController controller) {
		BaseHardware robot = getRobot();
		if (robot != null) {
			// Offsets outside 0 to 2 send nothing, and true is always returned, so the stack never
			// waits on this block.
			switch (getOffset(1)) {
			case 0:
				robot.clearLeftLed();
				break;
			case 1:
				robot.clearRightLed();
				break;
			case 2:
				robot.clearBothLeds();
				break;
			}
		}
		
		return true;
	}

	@Override
	public ClearLedBlock copy() {
		return new ClearLedBlock(this);
	}
}
