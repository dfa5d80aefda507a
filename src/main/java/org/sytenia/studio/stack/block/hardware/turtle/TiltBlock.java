/*
 * Boolean reporter block that checks whether the turtle reports a chosen tilt. Param 1 is a choice
 * from BlockDefaults.tiltOptions. readBoolean compares the device's getCounterC value against the
 * value paired with that choice, and returns false when no device is attached. copy and duplicate
 * both build a new instance through the copy constructor.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.TurtleBlock;
import org.sytenia.studio.stack.value.ArrayChoiceValue;

import school.hamster.android.stack.R;

public final class TiltBlock extends TurtleBooleanDataBlock {

	public TiltBlock(Context context) {
		// Defaults to option offset 0.
		this(context, 0);
	}

	public TiltBlock(Context context, int tilt) {
		super(context, 7, titleIds);
		addParam(new ArrayChoiceValue(BlockDefaults.tiltOptions(context), tilt));
	}

	protected TiltBlock(TiltBlock self) {
		super(self);
	}

	@Override
	public Block copy() {
		return createCopy();
	}

	public TiltBlock createCopy() {
		return new TiltBlock(this);
	}

	@Override
	public String formatText(SyntaxGenerator syntax) {
		return "";
	}

	@Override
	public DataBlock duplicate() {
		// Gives the same kind of fresh instance as copy, typed as a DataBlock.
		return createCopy();
	}

	@Override
	protected boolean readBoolean() {
		TurtleBlock turtle = getTurtleDevice();
		boolean tilt = false;
		
		if (turtle != null) {
			// each option pairs with one reported tilt value
			switch (getOffset(1)) 
			{
				// Offsets 0 and 1 test for 1 and -1, 2 and 3 test for 2 and -2, and 4 and 5 test
				// for 3 and -3. For example, offset 3 is true only when getCounterC returns -2,
				// and any other offset leaves tilt false.
				case 0: tilt = (turtle.getCounterC() == 1);  break;
				case 1: tilt = (turtle.getCounterC() == -1); break;
				
				case 2: tilt = (turtle.getCounterC() == 2);  break;
				case 3: tilt = (turtle.getCounterC() == -2); break;
				
				case 4: tilt = (turtle.getCounterC() == 3);  break;
				case 5: tilt = (turtle.getCounterC() == -3); break;
			}
		}
		return tilt;
	}

	private static final int[] titleIds = new int[] { R.string.block_tilt };
}
