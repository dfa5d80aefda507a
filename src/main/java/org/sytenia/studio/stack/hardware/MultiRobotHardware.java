/*
 * Describes a virtual multiple-robot entry with fixed values: index -1, type 0, white and black
 * multi icons and the multiple-robots category string; it reports isVirtual true, where
 * SingleRobotHardware reports isFixed.
 */
package org.sytenia.studio.stack.hardware;

import school.hamster.android.stack.R;

public final class MultiRobotHardware extends HardwareItem {
	
	@Override
	public int getDefaultModel() {
		return R.drawable.ic_hardware_multi_white;
	}
	
	@Override
	public int getIndex() {
		return -1;
	}
	
	@Override
	public boolean isVirtual() {
		return true;
	}
	
	@Override
	public String getName() {
		return "org.sytenia.robot.multi";
	}
	
	@Override
	public int getType() {
		return 0;
	}
	
	@Override
	public int getVariant() {
		return R.drawable.ic_hardware_multi_black;
	}
	
	@Override
	public int getCategory() {
		return R.string.menu_multiple_robots;
	}
	
}
