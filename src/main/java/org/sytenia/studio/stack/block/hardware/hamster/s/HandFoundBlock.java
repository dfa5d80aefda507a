/*
 * Reports whether the robot senses a hand, by reading isHandFound from the connected hardware. It
 * gives false when no robot is connected. The block carries a hand icon as an int parameter, and
 * formatText always emits the same hardware call.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;

import school.hamster.android.stack.R;

public final class HandFoundBlock extends HamsterSBooleanDataBlock {
	private static final int[] titleIds = new int[] {R.string.block_hand_found};

	public HandFoundBlock(Context context) {
		super(context, 7, titleIds);
		addIntParam(3, R.drawable.ic_block_hand_white);
	}

	private HandFoundBlock(HandFoundBlock src) {
		super(src);
	}

	@Override
	protected boolean readBoolean() {
		BaseHardware robot = getSensor();
		return ( ( robot == null ) ? false : robot.isHandFound() );
	}

	@Override
	public HandFoundBlock copy() {
		return new HandFoundBlock(this);
	}

	@Override
	public String formatText(SyntaxGenerator syntax) {
		return syntax.formatHardware(33816589, this);
	}

	@Override
	public DataBlock duplicate() {
		// Like copy, this returns a new block built through the private copy constructor.
		return copy();
	}
}
