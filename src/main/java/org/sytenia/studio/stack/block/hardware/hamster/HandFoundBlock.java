/*
 * Yes/no data block that reports whether the robot detects a hand, with its code text taken from
 * the generator's hardware formatting.
 */
package org.sytenia.studio.stack.block.hardware.hamster;

import android.content.Context;

import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;

import school.hamster.android.stack.R;

public final class HandFoundBlock extends HamsterBooleanDataBlock {
	private final static int[] labelIds = new int[] { R.string.block_hand_found };

	public HandFoundBlock(Context context) {
		super(context, 7, labelIds);
		
		addIntParam(3, R.drawable.ic_block_hand_white);
	}
	
	private HandFoundBlock(HandFoundBlock origin) {
		super(origin);
	}

	@Override
	public String formatText(SyntaxGenerator generator) {
		return generator.formatHardware(33816589, this);
	}

	@Override
	protected boolean readBoolean() {
		// When no robot is found the answer is false rather than an error, so a condition built on
		// this block is simply not met.
		BaseHardware robot = getRobot();
		if (robot == null) {
			return false;
		}
		
		return robot.isHandFound();
	}
	
	/**
	 * duplicate and copy both build a new block through the private copy constructor.
	 */
	@Override
	public HandFoundBlock duplicate() {
		return new HandFoundBlock(this);
	}
	
	@Override
	public HandFoundBlock copy() {
		return new HandFoundBlock(this);
	}
}
