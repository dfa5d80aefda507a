/*
 * Boolean reporter block that tests the turtle's getSound reading against a color option chosen
 * from BlockDefaults.colorOptions. readBoolean takes the option's max as the target value and
 * returns true only on an exact match. It returns false when no turtle device is attached.
 * formatText emits the hardware text without param arguments, and copy and duplicate both go
 * through the private copy constructor.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.TurtleBlock;
import org.sytenia.studio.stack.model.RangeOption;
import org.sytenia.studio.stack.value.DynamicChoiceValue;

import school.hamster.android.stack.R;

public final class TouchingColorBlock extends TurtleBooleanDataBlock {

	public TouchingColorBlock(Context context) {
		// Defaults to option 0.
		this(context, 0);
	}

	public TouchingColorBlock(Context context, int color) {
		super(context, 7, titleIds);
		addParam(new DynamicChoiceValue(BlockDefaults.colorOptions(context), color));
	}
	
	private TouchingColorBlock(TouchingColorBlock self) {
		super(self);
	}

	@Override
	public Block copy() {
		return createCopy();
	}

	public TouchingColorBlock createCopy() {
		return new TouchingColorBlock(this);
	}

	@Override
	public String formatText(SyntaxGenerator syntax) {
		return syntax.formatHardware(34144257, this);
	}

	@Override
	public DataBlock duplicate() {
		return createCopy();
	}

	@Override
	protected boolean readBoolean() {
		TurtleBlock turtle = getTurtleDevice();
		boolean touching = false;
		
		if (turtle != null) {
			RangeOption option = (RangeOption) getParamEntry(1);
			// For example, an option whose max is 3 makes the block true only while getSound
			// returns exactly 3.
			int color = option.getMax();
			touching = (turtle.getSound() == color);
		}
		return touching;
	}

	private static final int[] titleIds = new int[] { R.string.block_turtle_touching_color };
}
