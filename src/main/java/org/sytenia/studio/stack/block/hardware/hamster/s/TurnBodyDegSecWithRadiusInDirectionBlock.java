/*
 * Turns the robot around a radius, measured by angle or by time, and produces the matching script
 * text. Five slots are added in order: turn direction, amount, unit, radius in cm, and a direction
 * whose second choice flips the sign of the amount. The title and unit of the amount field follow
 * the unit in slot 3 through the two resolvers. formatText and createAction each pick one of four
 * variants from the turn direction and the unit.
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

public final class TurnBodyDegSecWithRadiusInDirectionBlock extends
		HamsterSControlBlock {
	/**
	 * The amount field's title follows slot 3: angle for 0, time for 1, and 0 for any other
	 * offset.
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
	 * Follows the same pattern as the title: degrees for unit 0, seconds for 1, and 0 for any
	 * other offset.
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

	private static final int[] labelIds = new int[] { R.string.block_turn_body_unit_with_radius_in_direction, };

	public TurnBodyDegSecWithRadiusInDirectionBlock(Context context) {
		// Defaults to a left turn of 90 degrees on a 5 cm radius in the first direction.
		this(context, 0, 90f, 0, 5f, 0);
	}

	public TurnBodyDegSecWithRadiusInDirectionBlock(Context context,
			int offset1, float angle, int offset2, float radius, int offset3) {
		super(context, 3, labelIds);

		addParam(new DataChoiceVariable(BlockDefaults.getTurnDirectionChoices(context), offset1)); // 회전방향
		FloatValue turnParam = new FloatValue(titleSource, unitSource, angle); // 각도/초
		turnParam.setMin(0f);
		addParam(turnParam);
		addParam(new ArrayChoiceValue(BlockDefaults.getTurnUnitChoices(context), offset2)); // 각도/초
		FloatValue moveParam = new FloatValue(R.string.title_turn_radius,
				R.string.unit_cm, radius); // 회전 반경
		moveParam.setMin(0f);
		addParam(moveParam);
		addParam(new ArrayChoiceValue(BlockDefaults.getDirectionChoices(context), offset3)); // 방향
	}

	private TurnBodyDegSecWithRadiusInDirectionBlock(
			TurnBodyDegSecWithRadiusInDirectionBlock block) {
		super(block);
	}

	@Override
	public TurnBodyDegSecWithRadiusInDirectionBlock copy() {
		return new TurnBodyDegSecWithRadiusInDirectionBlock(this);
	}

	@Override
	public String formatText(SyntaxGenerator generator) {
		// The local names do not follow slot order: offset2 holds the turn direction from slot 1,
		// offset3 the unit from slot 3, and offset the direction from slot 5.
		String distance = getTextAt(2, generator);
		String moveParam = getTextAt(4, generator);
		int offset2 = getOffset(1);
		int offset3 = getOffset(3);
		int offset = getOffset(5);

		if (offset == 1) {
			distance = "-" + distance; // 방향 선택이 1이면 부호를 바꾼다.
		}

		String result = "";
		// The unit (0 or 1) picks a pair of formats, and turn direction 0 picks left within that
		// pair; a unit outside 0–1 leaves the result empty. The amount and radius texts are passed
		// in that order.
		switch (offset3) {
		case 0: // 각도
			if (offset2 == 0) { // 왼쪽 회전
				result = generator.formatHardware(34144283,
						this, new String[] { distance, moveParam });
			} else { // 오른쪽 회전
				result = generator.formatHardware(34144284,
						this, new String[] { distance, moveParam });
			}
			break;
		case 1: // 초
			if (offset2 == 0) { // 왼쪽 회전
				result = generator.formatHardware(34144285,
						this, new String[] { distance, moveParam });
			} else { // 오른쪽 회전
				result = generator.formatHardware(34144286,
						this, new String[] { distance, moveParam });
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
		float angle = getFloatParam(2);
		// Clamping happens before the sign flip, so a negative stored amount becomes 0 rather than
		// being reversed. For example, 90 with direction 1 becomes -90, while -10 becomes 0 in
		// either direction.
		if (angle < 0) {
			angle = 0;
		}

		int direction = getOffset(5);
		if (direction == 1) {
			angle = -angle;
		}

		float moveParam = getFloatParam(4);
		// The radius is clamped at 0 but never negated; only the amount carries the direction
		// sign.
		if (moveParam < 0) {
			moveParam = 0;
		}

		// A unit other than 0 or 1 leaves the action null.
		switch (offset2) {
		case 0: // 각도
			if (offset == 0) { // 왼쪽 회전
				action = sensor.turnLeftDegreesWithRadiusFirstMode(angle, moveParam);
			} else { // 오른쪽 회전
				action = sensor.turnRightDegreesWithRadiusFirstMode(angle, moveParam);
			}
			break;
		case 1: // 초
			if (offset == 0) { // 왼쪽 회전
				action = sensor.turnLeftSecsWithRadiusFirstMode(angle, moveParam);
			} else { // 오른쪽 회전
				action = sensor.turnRightSecsWithRadiusFirstMode(angle, moveParam);
			}
			break;
		}
		return action;
	}
}
