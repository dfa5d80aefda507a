/*
 * Turns the robot left or right as a completable hardware task, chosen by the direction in slot 1,
 * and produces the matching script text. The parent control block receives the task from
 * createAction; this class only decides which turn to request.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.value.DataChoiceVariable;

import school.hamster.android.stack.R;

public final class TurnBlock extends HamsterSControlBlock {
	private static final int[] labelIds = new int[] { R.string.block_turn, };

	public TurnBlock(Context context) {
		this(context, 0);
	}

	public TurnBlock(Context context, int offset) {
		super(context, 3, labelIds);

		addParam(new DataChoiceVariable(BlockDefaults.getTurnDirectionChoices(context), offset)); // 회전방향
	}

	private TurnBlock(TurnBlock block) {
		super(block);
	}

	@Override
	public TurnBlock copy() {
		return new TurnBlock(this);
	}

	@Override
	public String formatText(SyntaxGenerator generator) {
		int offset = getOffset(1);
		String result = "";
		// Only offsets 0 and 1 have a format; any other offset yields an empty string.
		switch (offset) {
		case 0: // 왼쪽으로 회전
			result = generator.formatHardware(
					33816595, this);
			break;
		case 1: // 오른쪽으로 회전
			result = generator.formatHardware(
					33816596, this);
			break;
		}
		return result;
	}

	@Override
	protected CompletableTask createAction(StackController controller,
			BaseHardware sensor) {
		CompletableTask action = null;
		int offset = getOffset(1);
		// Any offset other than 0 becomes a right turn, whereas formatText produces no text for
		// offsets above 1.
		if (offset == 0) {
			action = sensor.turnLeft(); // 왼쪽 회전
		} else {
			action = sensor.turnRight(); // 오른쪽 회전
		}
		return action;
	}
}
