/*
 * Turtle statement block that sets the head LED to one of a fixed list of colors. The constructor
 * adds a single choice parameter built from BlockDefaults.headLedColors. formatText renders that
 * choice as text through the syntax generator. canLeave runs only when a turtle device is present:
 * it uses the chosen option's max value as a row index into colorTable and sends that RGB triple
 * with setRgb.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.TurtleBlock;
import org.sytenia.studio.stack.model.RangeOption;
import org.sytenia.studio.stack.value.DynamicChoiceValue;

import school.hamster.android.stack.R;

public final class SetHeadLedToColorBlock extends TurtleBrickBlock {

	public SetHeadLedToColorBlock(Context context) {
		this(context, 0);
	}

	public SetHeadLedToColorBlock(Context context, int color) {
		super(context, 4, titleIds);
		addParam(new DynamicChoiceValue(BlockDefaults.headLedColors(context), color));
	}

	private SetHeadLedToColorBlock(SetHeadLedToColorBlock self) {
		super(self);
	}

	@Override
	public Block copy() {
		return createCopy();
	}

	@Override
	public String formatText(SyntaxGenerator syntax) {
		String color = getTextAt(1, syntax);
		// The text of param 1, in the generator's syntax, is the only argument passed after the
		// block itself.
		return syntax.formatHardware(34144306, this, color);
	}

	@Override
	public boolean canLeave(StackController stack) {
		TurtleBlock turtle = getTurtleDevice();
		
		if (turtle != null) {
			// The option's max serves as the color id into colorTable; for example, an id of 2
			// selects the row {255, 255, 0}.
			RangeOption option = (RangeOption) getParamEntry(1);
			int colorId = option.getMax();
			
			// unknown color ids leave the LED unchanged
			if (colorId >= 0 && colorId < colorTable.length) {
				int[] colors = colorTable[colorId];
				turtle.setRgb(colors[0], colors[1], colors[2]);
			}
		}
		// The result is true on every path, including when no turtle device is attached.
		return true;
	}

	public SetHeadLedToColorBlock createCopy() {
		return new SetHeadLedToColorBlock(this);
	}

	/**
	 * Single title string resource handed to the superclass constructor.
	 */
	private static final int[] titleIds = new int[] { R.string.block_turtle_set_head_led_to_color };

	// RGB values, indexed by the selected color option
	private static final int[][] colorTable = {
		{ 255, 0, 0 },
		{ 255, 63, 0 },
		{ 255, 255, 0 },
		{ 0, 255, 0 },
		{ 0, 255, 255 },
		{ 0, 0, 255 },
		{ 63, 0, 255 },
		{ 255, 0, 255 },
		{ 255, 255, 255 }
	};
}
