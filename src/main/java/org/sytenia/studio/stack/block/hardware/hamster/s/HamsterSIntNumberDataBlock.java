/*
 * Base for the integer-valued sensor blocks, bound to the shared resource provider. findHardware
 * delegates to getSensor, so subclasses get BaseHardware directly.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.block.hardware.HardwareIntNumberDataBlock;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.hardware.HardwareItem;

public abstract class HamsterSIntNumberDataBlock extends HardwareIntNumberDataBlock {
	protected HamsterSIntNumberDataBlock(Context context, int category, int[] labels) {
		super(context, category, labels, HamsterSResourceProvider.getInstance());
	}

	protected HamsterSIntNumberDataBlock(HamsterSIntNumberDataBlock src) {
		super(src);
	}

	@Override
	protected HardwareItem findHardware() {
		return getSensor();
	}

	protected BaseHardware getSensor() {
		// This calls the superclass lookup, not the override, which avoids mutual recursion. A
		// null result passes through unchanged.
		return (BaseHardware)super.findHardware();
	}
}
