/*
 * A boolean data block that reports the hardware's isMoving result, or false when no hardware is
 * connected. It renders through the hardware formatter with no arguments. copyDataBlock, copy and
 * duplicate each return a new instance built by the private copy constructor.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import android.content.Context;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;

import school.hamster.android.stack.R;

public final class HandFoundBlock extends UoAlbertBooleanDataBlock {
	private static final int[] stringIds = {
			R.string.block_hand_found,
	};
	
	public HandFoundBlock(Context context) {
		super(context, 7, stringIds);
		
		addIntParam(3, R.drawable.ic_block_hand_white);
	}
	
	private HandFoundBlock(HandFoundBlock other) {
		super(other);
	}
	
	@Override
	protected boolean readBoolean() {
		// Starts as false, so a missing hardware makes the block read false.
		boolean ret = false;
		
		AlbertUoHardware hw = getHardware();
		if (hw != null) {
			ret = hw.isMoving();
		}
		
		return ret;
	}
	
	@Override
	public Block copy() {
		return duplicate();
	}

	public HandFoundBlock duplicate() {
		return new HandFoundBlock(this);
	}

	@Override
	public String formatText(SyntaxGenerator gen) {
		return gen.formatHardware(33816589, this);
	}

	public DataBlock copyDataBlock() {
		return duplicate();
	}
}
