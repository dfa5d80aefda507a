/*
 * Base for integer data blocks that read the robot, passing the shared resource provider to the
 * parent and narrowing hardware lookup to BaseHardware.
 */
package org.sytenia.studio.stack.block.hardware.hamster;

import android.content.Context;

import org.sytenia.studio.stack.block.hardware.HardwareIntNumberDataBlock;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.hardware.HardwareItem;

public abstract class HamsterIntNumberDataBlock extends HardwareIntNumberDataBlock {
	protected HamsterIntNumberDataBlock(Context context, int category, int[] labelIds) {
		super(context, category, labelIds, HamsterResourceProvider.getInstance());
	}
	
	protected HamsterIntNumberDataBlock(HamsterIntNumberDataBlock origin) {
		super(origin);
	}

	/**
	 * Lookup goes through getRobot, so overriding getRobot in a subclass also changes what the
	 * parent gets back; a result that is not BaseHardware makes the cast throw.
	 */
	@Override
	protected HardwareItem findHardware() {
		return getRobot();
	}
	
	protected BaseHardware getRobot() {
		return (BaseHardware) super.findHardware();
	}	
}
