/*
 * Turns the robot in place by an angle or for a number of seconds, and produces the matching
 * script text. Slot 1 holds the turn direction, slot 2 the amount and slot 3 the unit. The
 * resolvers switch the amount field's title and unit with slot 3, and formatText and createAction
 * each choose among four variants from the direction and the unit.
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
import org.sytenia.studio.stack.value.DataChoiceVariable;
import org.sytenia.studio.stack.value.FloatValue;

import school.hamster.android.stack.R;

public final class TurnDegSecInPlaceBlock extends HamsterSControlBlock {
	/**
	 * Angle title for unit 0, time title for unit 1; any other unit yields 0.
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
			}
			return title;
		}
	};

	/**
	 * Matching unit label: degrees for 0, seconds for 1, otherwise 0.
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
			}
			return unit;
		}
	};

	private static final int[] labelIds = new int[] { R.string.block_turn_unit_in_place, };

	public TurnDegSecInPlaceBlock(Context context) {
		// The default is a left turn of 90 degrees.
		this(context, 0, 90f, 0);
	}

	public TurnDegSecInPlaceBlock(Context context, int offset1, float angle,
			int offset2) {
		super(context, 3, labelIds);

		addParam(new DataChoiceVariable(BlockDefaults.getTurnDirectionChoices(context), offset1)); // 회전방향
		FloatValue turnParam = new FloatValue(titleSource, unitSource, angle); // 각도/초
		turnParam.setMin(0f);
		addParam(turnParam);
		addParam(new ArrayChoiceValue(BlockDefaults.getTurnUnitChoices(context), offset2)); // 각도/초
	}

	private TurnDegSecInPlaceBlock(TurnDegSecInPlaceBlock block) {
		super(block);
	}

	@Override
	public TurnDegSecInPlaceBlock copy() {
		return new TurnDegSecInPlaceBlock(this);
	}

	@Override
	public String formatText(SyntaxGenerator generator) {
		// Here offset2 is the unit from slot 3 and offset is the turn direction from slot 1; the
		// amount text is passed on exactly as getTextAt returns it.
		String distance = getTextAt(2, generator);
		int offset2 = getOffset(3);
		int offset = getOffset(1);

		String result = "";
		// A unit outside 0–1 gives an empty string; within a unit, direction 0 is left and any
		// other value is right.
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
		// A negative amount is sent as 0, so the sign never reverses the turn; for example, -30
		// degrees left becomes a left turn of 0 degrees.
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
		}
		return action;
	}
}
