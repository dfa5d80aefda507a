/*
 * Supplies the identifiers that the block base classes need, as a singleton that is created
 * lazily. reset discards the instance so that the next getInstance builds a new one.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import org.sytenia.studio.stack.block.hardware.HardwareResourceProvider;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.hardware.HardwareItem;

import school.hamster.android.stack.R;

public final class HamsterSResourceProvider extends HardwareResourceProvider {
	private static HamsterSResourceProvider instance;

	private HamsterSResourceProvider() {
	}

	public static HamsterSResourceProvider getInstance() {
		if ( instance == null )
			instance = new HamsterSResourceProvider();
		return instance;
	}

	public static void reset() {
		instance = null;
	}

	@Override
	public int getDefaultId() {
		return 516;
	}

	@Override
	public boolean isAvailable(HardwareItem item) {
		// A null item fails instanceof, so it is reported as unavailable. Any other BaseHardware
		// is accepted.
		return item instanceof BaseHardware;
	}

	@Override
	public int getFirstId() {
		return 526;
	}

	@Override
	public int getCount() {
		return R.drawable.ic_robomation_hamster_s;
	}
}
