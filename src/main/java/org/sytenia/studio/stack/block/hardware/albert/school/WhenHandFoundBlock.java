/*
 * Event block that fires once each time the Albert hardware's isMoving reading turns from false to
 * true. onEnter resets lastValue, and each canLeave poll compares the new reading with it, so a
 * reading that stays true fires only on its first poll.
 */
package org.sytenia.studio.stack.block.hardware.albert.school;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.WhenBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertSchoolHardware;

import school.hamster.android.stack.R;

public final class WhenHandFoundBlock extends AlbertSchoolBrickBlock implements WhenBlock {

	private static final int textIds[] = {
		R.string.block_when_hand_found
	};

	/**
	 * Holds the previous isMoving reading between polls; it is reset to false on entry, so
	 * hardware already moving fires on the first poll.
	 */
	private boolean lastValue;

	public WhenHandFoundBlock(Context context) {
		super(context, 7, textIds);
		addIntParam(3, R.drawable.ic_block_hand_white);
	}

	private WhenHandFoundBlock(WhenHandFoundBlock source) {
		super(source);
	}

	@Override
	public WhenHandFoundBlock copy() {
		return new WhenHandFoundBlock(this);
	}

	@Override
	public String formatText(SyntaxGenerator generator) {
		return "";	// unsupported
	}

	@Override
	public void onEnter(final StackController controller) {
		super.onEnter(controller);
		lastValue = false;
	}

	@Override
	public boolean canLeave(final StackController controller) {
		AlbertSchoolHardware hardware = getAlbertHardware();
		if (hardware != null) {
			boolean value = hardware.isMoving();
			boolean enterd = !lastValue && value;
			lastValue = value;
			return enterd;
		}
		// With no hardware the event never fires.
		return false;
	}
}
