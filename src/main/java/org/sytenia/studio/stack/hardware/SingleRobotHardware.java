/*
 * Describes the single-robot entry with fixed values: index -1, type 0, white and black
 * single-robot icons and the single-robot category string, and it reports isFixed true.
 */
package org.sytenia.studio.stack.hardware;

import school.hamster.android.stack.R;

public final class SingleRobotHardware extends HardwareItem {
	
	@Override
	public int getDefaultModel() {
		return R.drawable.ic_hardware_single_white;
	}
	
	@Override
	public int getIndex() {
		return -1;
	}
	
	@Override
	public boolean isFixed() {
		return true;
	}
	
	@Override
	public String getName() {
		return "org.sytenia.robot.single";
	}
	
	@Override
	public int getType() {
		return 0;
	}
	
	@Override
	public int getVariant() {
		return R.drawable.ic_hardware_single_black;
	}
	
	@Override
	public int getCategory() {
		return R.string.menu_single_robot;
	}
	
}
