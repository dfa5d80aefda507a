/*
 * Turtle control block that turns at an intersection, using one of three angle options from
 * BlockDefaults.intersectionAngles. getIntersectionAngle maps the option offset to a command
 * value, and both formatText and createCommand use it. formatText emits text only for a positive
 * value. createCommand returns the CompletableTask from setMode with that value.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.TurtleBlock;
import org.sytenia.studio.stack.value.ArrayChoiceValue;

import school.hamster.android.stack.R;

public final class TurnAtIntersectionBlock extends TurtleControlBlock {

	public TurnAtIntersectionBlock(Context context) {
		// Defaults to option offset 0, which maps to 20.
		this(context, 0);
	}

	public TurnAtIntersectionBlock(Context context, int angle) {
		super(context, 3, titleIds);
		addParam(new ArrayChoiceValue(BlockDefaults.intersectionAngles(context), angle));
	}

	private TurnAtIntersectionBlock(TurnAtIntersectionBlock self) {
		super(self);
	}

	@Override
	public Block copy() {
		return createCopy();
	}

	@Override
	public String formatText(SyntaxGenerator syntax) {
		int angle = getIntersectionAngle();
		// An unknown offset maps to 0, which yields empty text.
		return angle > 0 ? syntax.formatHardware(34144303, this, angle) : "";
	}

	@Override
	protected CompletableTask createCommand(StackController stack, TurtleBlock turtle) {
		// The mapped value is passed as is, so an unknown offset sends setMode(0).
		return turtle.setMode(getIntersectionAngle());
	}

	public TurnAtIntersectionBlock createCopy() {
		return new TurnAtIntersectionBlock(this);
	}
	
	// maps the selected option to its command value, 0 when unknown
	private int getIntersectionAngle() {
		// For example, offset 1 yields 30 and offset 5 yields 0.
		switch (getOffset(1)) {
		case 0: return 20;
		case 1: return 30;
		case 2: return 50;
		default: return 0;
		}
	}

	private static final int[] titleIds = new int[] { R.string.block_turtle_turn_at_intersection };
}
