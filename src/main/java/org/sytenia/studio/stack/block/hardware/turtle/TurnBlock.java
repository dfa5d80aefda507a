/*
 * Turtle control block that turns in a direction chosen from BlockDefaults.turnDirections, held as
 * a DataChoiceVariable in param 1. formatText emits one of two hardware texts, depending on the
 * offset. createCommand reads the device's current getAxisZ and getSpacing values and passes them
 * to the turtle call that the offset selects, returning its CompletableTask.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.TurtleBlock;
import org.sytenia.studio.stack.value.DataChoiceVariable;

import school.hamster.android.stack.R;

public final class TurnBlock extends TurtleControlBlock {

	public TurnBlock(Context context) {
		// Defaults to offset 0.
		this(context, 0);
	}

	public TurnBlock(Context context, int direction) {
		super(context, 3, titleIds);
		addParam(new DataChoiceVariable(BlockDefaults.turnDirections(context), direction));
	}

	private TurnBlock(TurnBlock self) {
		super(self);
	}

	@Override
	public Block copy() {
		return createCopy();
	}

	@Override
	public String formatText(SyntaxGenerator syntax) {
		switch (getOffset(1)) {
		case 0: return syntax.formatHardware(34144269, this);
		case 1: return syntax.formatHardware(34144270, this);
		// Any offset other than 0 or 1 produces empty text.
		default: return "";
		}
	}

	@Override
	protected CompletableTask createCommand(StackController stack, TurtleBlock turtle) {
		// Both inputs are read from the device at the moment the command is built, so they reflect
		// its state at that time.
		float direction = turtle.getAxisZ();
		float ruler = turtle.getSpacing();
		// Offset 0 uses spinLeft and any other offset uses moveBy, while formatText emits text
		// only for offsets 0 and 1.
		return getOffset(1) == 0 ? turtle.spinLeft(ruler, direction) : turtle.moveBy(ruler, direction);
	}

	public TurnBlock createCopy() {
		return new TurnBlock(this);
	}

	private static final int[] titleIds = new int[] { R.string.block_turn };
}
