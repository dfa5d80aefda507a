/*
 * Turns a four-param block into generated text or a hardware task, choosing one of six templates
 * and one of six start calls from the wheel and unit choices. The unit at index 3 also drives the
 * amount's title and unit strings and the predicate set as the amount's limit, all through the
 * anonymous objects below. The direction at index 4 becomes a minus sign in both the text and the
 * amount sent to the hardware. setViewAt re-applies the shown amount when the unit switches to
 * pulses.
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
 * Pivots around one wheel by degrees, seconds or pulses. Parameters are 1 wheel, 2 amount, 3 unit and 4
 * direction; direction 1 negates the amount.
 */
public final class PivotAroundWheelUnitInDirectionBlock extends UoAlbertControlBlock {
	/**
	 * The title follows the unit choice: offset 0 angle, 1 time, 2 pulse; any other offset returns
	 * 0.
	 */
	private static final TitleResolver titleSource = new TitleResolver() {
		@Override
		public final int getTitleId(Block blk) {
			switch (blk.getOffset(3)) {
				case 0:
					return R.string.title_turn_angle;
				case 1:
					return R.string.title_turn_time;
				case 2:
					return R.string.title_turn_pulse;
				default:
					return 0;
			}
		}
	};
	/**
	 * The unit label reads the same offset as the title, so the two change together.
	 */
	private static final UnitResolver unitSource = new UnitResolver() {
		@Override
		public final int resolve(Block blk) {
			switch (blk.getOffset(3)) {
				case 0:
					return R.string.unit_degree;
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
	 * Accepts only while the unit is not pulses (offset 2); setLimit passes it to the amount.
	 */
	private static final BlockPredicate enabledCheck = new BlockPredicate() {
		@Override
		public final boolean accepts(Block blk) {
			return blk.getOffset(3) != 2;
		}
	};

	private static final int[] stringIds = {
			R.string.block_pivot_around_wheel_unit_in_direction,
	};

	public PivotAroundWheelUnitInDirectionBlock(Context context) {
		// Defaults are wheel 0, 90 in degrees and direction 0.
		this(context, 0, 90f, 0, 0);
	}

	public PivotAroundWheelUnitInDirectionBlock(Context context, int wheel, float value, int unit, int direction) {
		super(context, 3, stringIds);
		// The order of these addParam calls fixes indexes 1 to 4 used by getOffset, getTextAt and
		// getFloatParam below; reordering them shifts every index.
		addParam(new ArrayChoiceValue(BlockDefaults.getPivotWheels(context), wheel));
		final FloatValue amount = new FloatValue(titleSource, unitSource, value);
		// The amount stays non-negative; a reverse run is expressed by the separate direction
		// choice.
		amount.setMin(0f);
		amount.setLimit(enabledCheck);
		addParam(amount);
		addParam(new ArrayChoiceValue(BlockDefaults.getTurnUnitsExtended(context), unit));
		addParam(new ArrayChoiceValue(BlockDefaults.directionChoices(context), direction));
	}

	private PivotAroundWheelUnitInDirectionBlock(PivotAroundWheelUnitInDirectionBlock other) {
		super(other);
	}

	@Override
	public Block copy() {
		return duplicate();
	}

	@Override
	public String formatText(SyntaxGenerator gen) {
		String value = getTextAt(2, gen);
		// Example: wheel 0, unit 1 and direction 1 pick template 34144291, with the amount text
		// prefixed by a minus.
		final int wheel = getOffset(1);
		// Direction 1 is shown as a minus sign, the same sign the command gets.
		if (getOffset(4) == 1) {
			value = "-" + value;
		}
		// Each unit has a pair of templates, the first for wheel 0 and the second for any other
		// wheel; an unknown unit gives empty text.
		switch (getOffset(3)) {
			case 0:
				return (wheel == 0) ? gen.formatHardware(34144289, this, new String[] {value}) :
						gen.formatHardware(34144290, this, new String[] {value});
			case 1:
				return (wheel == 0) ? gen.formatHardware(34144291, this, new String[] {value}) :
						gen.formatHardware(34144292, this, new String[] {value});
			case 2:
				return (wheel == 0) ? gen.formatHardware(34144293, this, new String[] {value}) :
						gen.formatHardware(34144294, this, new String[] {value});
			default:
				return "";
		}
	}

	@Override
	protected CompletableTask createControl(StackController ctrl, AlbertUoHardware hardware) {
		// Speed comes from the hardware's speed C rather than from a param.
		final float velocity = hardware.getSpeedC();
		final int wheel = getOffset(1);
		// Clamp before the sign flip, so a stored -5 runs as 0 in either direction.
		float amount = getFloatParam(2);
		if (amount < 0f) {
			amount = 0f;
		}
		if (getOffset(4) == 1) {
			amount = -amount;
		}
		// Wheel 0 holds the left wheel and moves the right one; any other wheel does the reverse.
		switch (getOffset(3)) {
			// The cases follow the same unit and wheel pairs as formatText; an unknown unit
			// returns null.
			case 0:
				return (wheel == 0) ? hardware.startCurveLeft(amount, velocity) : hardware.startSpinLeft(amount, velocity);
			case 1:
				return (wheel == 0) ? hardware.startCurveRight(amount, velocity) : hardware.startCurveBack(amount, velocity);
			case 2:
				return (wheel == 0) ? hardware.startSlideDistance(amount, velocity) : hardware.startTurnBack(amount, velocity);
			default:
				return null;
		}
	}

	@Override
	public void setViewAt(BlockView view, int pos) {
		// The base class updates the view first, and only then is the amount re-read and shown
		// again.
		super.setViewAt(view, pos);
		// When the unit switches to pulses, the amount is re-applied under the new limit.
		if (pos == 3 && getOffset(pos) == 2) {
			final FloatValue value = (FloatValue) getParamInfo(2);
			// The amount is set to its toInt() result and the slot text is refreshed from it, so
			// the view shows the stored value.
			value.setValue(value.toInt());
			view.setSlotText(2, value.getText());
		}
	}

	public PivotAroundWheelUnitInDirectionBlock duplicate() {
		return new PivotAroundWheelUnitInDirectionBlock(this);
	}
}
