/*
 * Single shared resource provider for these robot blocks, built on the first getInstance call,
 * that accepts only BaseHardware items.
 */
package org.sytenia.studio.stack.block.hardware.hamster;

import org.sytenia.studio.stack.block.hardware.HardwareResourceProvider;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.hardware.HardwareItem;

import school.hamster.android.stack.R;

public final class HamsterResourceProvider extends HardwareResourceProvider {
	private static HamsterResourceProvider instance;

	private HamsterResourceProvider() {
	}
	
	public static HamsterResourceProvider getInstance() {
		if (instance == null) {
			instance = new HamsterResourceProvider();
		}
		
		return instance;
	}
	
	/**
	 * Drops the shared instance, so the next getInstance call builds a new one.
	 */
	public static void reset() {
		instance = null;
	}
	
	@Override
	public boolean isAvailable(HardwareItem item) {
		// Any other HardwareItem is reported unavailable, and so is null, because instanceof is
		// false for null.
		return item instanceof BaseHardware;
	}

	@Override
	public int getFirstId() {
		return 516;
	}

	@Override
	public int getCount() {
		return R.drawable.ic_robomation_hamster;
	}
}
