/*
 * Moves the robot backward either for a distance or for a time. The amount comes from the float
 * parameter at offset 1, and the choice at offset 2 selects which of the two it means. Two shared
 * resolvers read that choice, so the parameter shows distance with cm for choice 0 and time with
 * seconds for choice 1. createAction clamps the amount at zero and calls the matching robot
 * method, and formatText emits the matching hardware call with the amount's text.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.resolvers.TitleResolver;
import org.sytenia.studio.stack.resolvers.UnitResolver;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.FloatValue;

import school.hamster.android.stack.R;

public final class MoveBackwardCmSecBlock extends HamsterSControlBlock {
	private static final TitleResolver titleFunc = new TitleResolver() {
		@Override
		public int getTitleId(Block block) {
			// A choice other than 0 or 1 returns 0 here.
			int id = 0;
			switch( block.getOffset(2) ) {
				case 0:
					id = R.string.title_move_distance;
					break;
				case 1:
					id = R.string.title_move_time;
					break;
			}
			return id;
		}
	};

	private static final UnitResolver unitFunc = new UnitResolver() {
		@Override
		public int resolve(Block block) {
			// This follows the same choice as the title resolver, so the title and the unit always
			// change together.
			int id = 0;
			switch( block.getOffset(2) ) {
				case 0:
					id = R.string.unit_cm;
					break;
				case 1:
					id = R.string.unit_secs;
					break;
			}
			return id;
		}
	};

	private static final int[] titleIds = new int[] {R.string.block_move_backward_unit};

	public MoveBackwardCmSecBlock(Context context) {
		// The default is an amount of 5 with choice 0, which means 5 cm.
		this(context, 5, 0);
	}

	public MoveBackwardCmSecBlock(Context context, float len, int func) {
		super(context, 3, titleIds);
		FloatValue length = new FloatValue(titleFunc, unitFunc, len);
		// setMin(0) applies to the parameter value itself. createAction still clamps on its own,
		// turning -2 into 0.
		length.setMin(0);
		addParam(length);
		addParam(new ArrayChoiceValue(BlockDefaults.getMoveUnitItems(context), func));
	}

	private MoveBackwardCmSecBlock(MoveBackwardCmSecBlock src) {
		super(src);
	}

	@Override
	protected CompletableTask createAction(StackController controller, BaseHardware robot) {
		int func = getOffset(2);
		float value = getFloatParam(1);
		if ( value < 0 )
			value = 0;
		// action stays null for a choice other than 0 or 1. canLeave then lets the block be left
		// at once.
		CompletableTask action = null;
		switch( func ) {
			case 0:
				action = robot.moveBackwardCm(value);
				break;
			case 1:
				action = robot.moveBackwardForSecs(value);
				break;
		}
		return action;
	}

	@Override
	public MoveBackwardCmSecBlock copy() {
		return new MoveBackwardCmSecBlock(this);
	}

	@Override
	public String formatText(SyntaxGenerator syntax) {
		// The amount text is built first and passed to whichever call the choice picks. An unknown
		// choice yields an empty string.
		String value = getTextAt(1, syntax);
		String result = "";
		int func = getOffset(2);
		switch( func ) {
			case 0:
				result = syntax.formatHardware(34144274, this, value);
				break;
			case 1:
				result = syntax.formatHardware(34144275, this, value);
				break;
		}
		return result;
	}
}
