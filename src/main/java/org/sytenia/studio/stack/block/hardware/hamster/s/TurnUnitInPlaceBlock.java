/*
 * Turns the robot in place by angle, seconds or pulses, and produces the matching script text. The
 * slots are turn direction (1), amount (2) and unit (3). Both resolvers and the predicate read
 * slot 3, so switching the unit changes the amount's title, its unit label and whether the
 * predicate accepts the block. For angle and seconds it emits the same format ids and calls the
 * same hardware methods as TurnDegSecInPlaceBlock; pulses add a third pair. setViewAt reacts to a
 * unit change by rewriting the amount as a whole number.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.resolvers.BlockPredicate;
import org.sytenia.studio.stack.resolvers.TitleResolver;
import org.sytenia.studio.stack.resolvers.UnitResolver;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.DataChoiceVariable;
import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class TurnUnitInPlaceBlock extends HamsterSControlBlock {
	/**
	 * Three-way title: angle, time or pulse for units 0, 1 and 2; any other unit gives 0.
	 */
	private static final TitleResolver titleSource = new TitleResolver() {
		@Override
		public int getTitleId(Block block) {
			int title = 0;

			int offset = block.getOffset(3);
			switch (offset) {
			case 0:
				title = R.string.title_turn_angle;
				break;
			case 1:
				title = R.string.title_turn_time;
				break;
			case 2:
				title = R.string.title_turn_pulse;
				break;
			}
			return title;
		}
	};

	/**
	 * Unit labels follow the same 0–2 order as the titles, with 0 for any other offset.
	 */
	private static final UnitResolver unitSource = new UnitResolver() {
		@Override
		public int resolve(Block block) {
			int unit = 0;

			int offset = block.getOffset(3);
			switch (offset) {
			case 0:
				unit = R.string.unit_degree;
				break;
			case 1:
				unit = R.string.unit_secs;
				break;
			case 2:
				unit = R.string.unit_pulse;
				break;
			}
			return unit;
		}
	};

	/**
	 * Accepts the block for every unit except pulses (offset 2); it is handed to the amount field
	 * through setLimit.
	 */
	private static final BlockPredicate enabledCondition = new BlockPredicate() {
		@Override
		public boolean accepts(Block block) {
			boolean enabled = true;
			int offset = block.getOffset(3);
			if (offset == 2) {
				enabled = false;
			}
			return enabled;
		}
	};

	private static final int[] labelIds = new int[] { R.string.block_turn_unit_in_place, };

	public TurnUnitInPlaceBlock(Context context) {
		// The default is a left turn of 90 degrees.
		this(context, 0, 90f, 0);
	}

	public TurnUnitInPlaceBlock(Context context, int offset1, float angle,
			int offset2) {
		super(context, 3, labelIds);

		addParam(new DataChoiceVariable(BlockDefaults.getTurnDirectionChoices(context), offset1)); // 회전방향
		FloatValue turnParam = new FloatValue(titleSource, unitSource, angle); // 각도/초
		turnParam.setMin(0f);
		turnParam.setLimit(enabledCondition);
		addParam(turnParam);
		addParam(new ArrayChoiceValue(BlockDefaults.getTurnUnitWithPulseChoices(context), offset2)); // 각도/초/펄스
	}

	private TurnUnitInPlaceBlock(TurnUnitInPlaceBlock block) {
		super(block);
	}

	@Override
	public TurnUnitInPlaceBlock copy() {
		return new TurnUnitInPlaceBlock(this);
	}

	@Override
	public String formatText(SyntaxGenerator generator) {
		String distance = getTextAt(2, generator);
		int offset2 = getOffset(3);
		int offset = getOffset(1);

		String result = "";
		// Cases 0 and 1 use the same format ids as TurnDegSecInPlaceBlock, and case 2 adds the
		// pulse pair. Direction 0 is left and any other value is right; an unknown unit returns an
		// empty string.
		switch (offset2) {
		case 0: // 각도
			if (offset == 0) { // 왼쪽 회전
				result = generator
						.formatHardware(34144277,
								this, new String[] { distance });
			} else { // 오른쪽 회전
				result = generator
						.formatHardware(
								34144278,
								this, new String[] { distance });
			}
			break;
		case 1: // 초
			if (offset == 0) { // 왼쪽 회전
				result = generator.formatHardware(
						34144279, this, new String[] { distance });
			} else { // 오른쪽 회전
				result = generator.formatHardware(
						34144280, this,
						new String[] { distance });
			}
			break;
		case 2: // 펄스
			if (offset == 0) { // 왼쪽 회전
				result = generator.formatHardware(
						34144281, this, new String[] { distance });
			} else { // 오른쪽 회전
				result = generator
						.formatHardware(
								34144282,
								this, new String[] { distance });
			}
			break;
		}

		return result;
	}

	@Override
	protected CompletableTask createAction(StackController controller,
			BaseHardware sensor) {
		CompletableTask action = null;
		int offset = getOffset(1);
		int offset2 = getOffset(3);
		float distance = getFloatParam(2);
		// Negative amounts become 0 before any of the six hardware calls, so a stored -5 pulses
		// left becomes a left pulse turn of 0.
		if (distance < 0) {
			distance = 0;
		}
		// An unmatched unit leaves the action null.
		switch (offset2) {
		case 0: // 각도
			if (offset == 0) { // 왼쪽 회전
				action = sensor.turnLeftByAngle(distance);
			} else { // 오른쪽 회전
				action = sensor.turnRightByAngle(distance);
			}
			break;
		case 1: // 초
			if (offset == 0) { // 왼쪽 회전
				action = sensor.turnLeftForSecs(distance);
			} else { // 오른쪽 회전
				action = sensor.turnRightForSecs(distance);
			}
			break;
		case 2: // 펄스
			if (offset == 0) { // 왼쪽 회전
				action = sensor.turnLeftByPulse(distance);
			} else { // 오른쪽 회전
				action = sensor.turnRightByPulse(distance);
			}
			break;
		}
		return action;
	}

	@Override
	public void setViewAt(BlockView view, int slot) {
		super.setViewAt(view, slot);

		// When slot 3 is switched to pulses, the amount parameter is rewritten from its
		// toInt() result, and slot 2's text is refreshed so the view shows the rewritten
		// value.
		if (slot == 3) {
			// The unit is checked only when slot 3 is set, so changes to other slots leave the
			// amount untouched. The rewrite runs on every call for slot 3 while pulses are
			// selected.
			int offset2 = getOffset(slot);
			if (offset2 == 2) {
				FloatValue param = (FloatValue) getParamInfo(2);
				param.setValue(param.toInt());
				view.setSlotText(2, param.getText());
			}
		}
	}
}
