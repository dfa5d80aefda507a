/*
 * Turn block with one direction choice as parameter 1: 0 turns left and any other value turns
 * right. createController reads the hardware's current max speed and max-speed ratio, passes them
 * to the turn-left or turn-right distance call and returns that CompletableTask. formatText emits
 * a template only for choices 0 and 1.
 */
package org.sytenia.studio.stack.block.hardware.albert.school;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertSchoolHardware;
import org.sytenia.studio.stack.value.DataChoiceVariable;

import school.hamster.android.stack.R;

public final class TurnBlock extends AlbertSchoolControlBlock {

	private static final int textIds[] = {
		R.string.block_turn,
	};

	public TurnBlock(Context context) {
		this(context, 0);
	}

	public TurnBlock(Context context, int direction) {
		super(context, 3, textIds);
		addParam(new DataChoiceVariable(BlockDefaults.getTurnDirections(context), direction));
	}

	private TurnBlock(TurnBlock origin) {
		super(origin);
	}

	@Override
	public TurnBlock copy() {
		return new TurnBlock(this);
	}

	@Override
	public String formatText(final SyntaxGenerator generator) {
		switch (getOffset(1)) {
		case 0:
			return generator.formatHardware(33816595, this);
		case 1:
			return generator.formatHardware(33816596, this);
		default:
			return "";
		}
	}

	@Override
	protected CompletableTask createController(final StackController controller, final AlbertSchoolHardware hardware) {
		int maxSpeed = hardware.getMaxSpeed();
		// The first argument of the turn call comes from the hardware's max-speed ratio, not from
		// any parameter of this block.
		float time = hardware.getMaxSpeedRatio();
		return getOffset(1) == 0 ?
				hardware.turnLeftDistance(time, maxSpeed) :
				hardware.turnRightDistance(time, maxSpeed);
	}
}
