/*
 * A control block that drives the robot backward by an amount in a unit the user picks: distance,
 * time or pulses. The amount is parameter 1 and the unit choice parameter 2. The title resolver,
 * the unit resolver and the limit predicate all read parameter 2's offset, so a unit change
 * relabels the amount. formatText turns both parameters into generated text, createControl turns
 * them into a hardware task, and setViewAt reworks the amount once the unit becomes pulses.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;
import org.sytenia.studio.stack.resolvers.BlockPredicate;
import org.sytenia.studio.stack.resolvers.TitleResolver;
import org.sytenia.studio.stack.resolvers.UnitResolver;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

/**
 * Like MoveBackwardCmSecBlock with a third unit, pulses (mode 2), which also switches off the value
 * limit.
 */
public final class MoveBackwardUnitBlock extends UoAlbertControlBlock {
	/**
	 * Maps the unit offset to the amount's title string; an offset outside 0 to 2 gives 0.
	 */
	private static final TitleResolver titleSource = new TitleResolver() {
		@Override
		public final int getTitleId(Block blk) {
			switch (blk.getOffset(2)) {
				case 0:
					return R.string.title_move_distance;
				case 1:
					return R.string.title_move_time;
				case 2:
					return R.string.title_move_pulse;
				default:
					return 0;
			}
		}
	};
	/**
	 * Gives the unit label shown beside the amount in the same way, with 0 for an unknown offset.
	 */
	private static final UnitResolver unitSource = new UnitResolver() {
		@Override
		public final int resolve(Block blk) {
			switch (blk.getOffset(2)) {
				case 0:
					return R.string.unit_cm;
				case 1:
					return R.string.unit_secs;
				case 2:
					return R.string.unit_pulse;
				default:
					return 0;
			}
		}
	};
	/**
	 * False only while the unit is pulse. It is passed to setLimit on the amount value.
	 */
	private static final BlockPredicate enabledCheck = new BlockPredicate() {
		@Override
		public final boolean accepts(Block blk) {
			return blk.getOffset(2) != 2;
		}
	};

	private static final int[] stringIds = {
			R.string.block_move_backward_unit,
	};

	public MoveBackwardUnitBlock(Context context) {
		// The default is 5 in mode 0, distance, shown in cm.
		this(context, 5.0f, 0);
	}

	/**
	 * Order matters: the amount is added first, so it is parameter 1 and the unit choice parameter
	 * 2, which every getFloatParam(1) and getOffset(2) here relies on.
	 */
	public MoveBackwardUnitBlock(Context context, float distance, int mode) {
		super(context, 3, stringIds);
		FloatValue distanceValue = new FloatValue(titleSource, unitSource, distance);
		// The minimum of 0 applies to the editor value; createControl still clamps a negative
		// amount on its own.
		distanceValue.setMin(0);
		distanceValue.setLimit(enabledCheck);
		addParam(distanceValue);
		addParam(new ArrayChoiceValue(BlockDefaults.getMoveUnits(context), mode));
	}

	/**
	 * Adds no parameters itself, so the copy has only what the superclass constructor takes from
	 * other.
	 */
	private MoveBackwardUnitBlock(MoveBackwardUnitBlock other) {
		super(other);
	}

	@Override
	public Block copy() {
		return duplicate();
	}

	@Override
	public String formatText(SyntaxGenerator gen) {
		// The amount as the generator renders it, 5 for a default block, is the one argument for
		// each unit's own format id.
		String arg0 = getTextAt(1, gen);
		switch (getOffset(2)) {
		case 0: /* distance */
			return gen.formatHardware(34144274, this, new String[] {arg0});
		case 1: /* time */
			return gen.formatHardware(34144275, this, new String[] {arg0});
		case 2: /* pulses */
			return gen.formatHardware(34144276, this, new String[] {arg0});
		}
		// An unknown unit offset produces empty text, not a command.
		return "";
	}

	@Override
	protected CompletableTask createControl(StackController controller, AlbertUoHardware hw) {
		// All three units run at getSpeedA(); only the meaning of the amount changes.
		float speed = hw.getSpeedA();
		float param = getFloatParam(1);
		// A negative stored amount, say -3, is sent as 0.
		if (param < 0) {
			param = 0;
		}

		// Any mode other than 0, 1 or 2 leaves the task null.
		switch (getOffset(2)) {
		// Distance calls moveBackwardByDistance, time calls startBackArc and pulses call
		// startTurnRightDistance, each with the same clamped amount and speed.
		case 0: /* distance */
			return hw.moveBackwardByDistance(param, speed);
		case 1: /* time */
			return hw.startBackArc(param, speed);
		case 2: /* pulses */
			return hw.startTurnRightDistance(param, speed);
		}
		return null;
	}

	@Override
	public void setViewAt(BlockView view, int pos) {
		super.setViewAt(view, pos);
		// When the unit switches to pulses, the value is re-applied under the new limit.
		if (pos == 2 && getOffset(pos) == 2) {
			// The cast holds because the constructor built parameter 1 as a FloatValue. The amount
			// is set from its toInt() result, and slot 1's text is redrawn from getText() so the
			// view shows the stored value.
			final FloatValue value = (FloatValue) getParamInfo(1);
			value.setValue(value.toInt());
			view.setSlotText(1, value.getText());
		}
	}

	/**
	 * copy() delegates here, so both return the same kind of copy.
	 */
	public MoveBackwardUnitBlock duplicate() {
		return new MoveBackwardUnitBlock(this);
	}
}
