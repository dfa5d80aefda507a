/*
 * Base for yes/no data blocks that read the robot: it hands the shared resource provider to the
 * parent and narrows hardware lookup to BaseHardware.
 */
package org.sytenia.studio.stack.block.hardware.hamster;

import android.content.Context;

import org.sytenia.studio.stack.block.hardware.HardwareBooleanDataBlock;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.hardware.HardwareItem;

public abstract class HamsterBooleanDataBlock extends HardwareBooleanDataBlock {
	protected HamsterBooleanDataBlock(Context context, int category, int[] labelIds) {
		super(context, category, labelIds, HamsterResourceProvider.getInstance());
	}
	
	protected HamsterBooleanDataBlock(HamsterBooleanDataBlock origin) {
		super(origin);
	}
	
	/**
	 * Lookup goes through getRobot, so a subclass that overrides getRobot also changes what the
	 * parent receives; the cast throws ClassCastException if the parent finds another kind of
	 * item.
	 */
	@Override
	protected HardwareItem findHardware() {
		return getRobot();
	}
	
	protected BaseHardware getRobot() {
		return (BaseHardware) super.findHardware();
	}
}
