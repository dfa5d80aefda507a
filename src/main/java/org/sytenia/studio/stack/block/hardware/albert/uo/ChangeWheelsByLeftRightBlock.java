/*
 * A statement block with two float parameters, the left and right wheel velocity variations in
 * percent, both defaulting to 10. When it runs, canLeave reads them back at indices 1 and 2 and
 * passes them together to the hardware's addPosition. formatText passes their text to the
 * formatter in the same order.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;
import org.sytenia.studio.stack.value.FloatValue;

import school.hamster.android.stack.R;

public final class ChangeWheelsByLeftRightBlock extends UoAlbertBrickBlock {
	private static final int[] stringIds = {
			R.string.block_change_wheels_by_left_right,
	};
	
	public ChangeWheelsByLeftRightBlock(Context context) {
		this(context, 10, 10);
	}

	public ChangeWheelsByLeftRightBlock(Context context, float leftValue, float rightValue) {
		super(context, 3, stringIds);

		FloatValue speedLeftValue = new FloatValue(R.string.title_left_wheel_velocity_variation, R.string.unit_perc, leftValue);
		addParam(speedLeftValue);

		FloatValue speedRightValue = new FloatValue(R.string.title_right_wheel_velocity_variation, R.string.unit_perc, rightValue);
		addParam(speedRightValue);
	}

	private ChangeWheelsByLeftRightBlock(ChangeWheelsByLeftRightBlock other) {
		super(other);
	}

	@Override
	public Block copy() {
		return duplicate();
	}

	@Override
	public String formatText(SyntaxGenerator gen) {
		return gen.formatHardware(34144295, this, new String[] {
				getTextAt(1, gen),
				getTextAt(2, gen),
		});
	}

	@Override
	public boolean canLeave(StackController controller) {
		AlbertUoHardware hw = getHardware();
		// Returns true whether or not hardware is connected.
		if (hw != null) {
			// Left is index 1 and right is index 2, following the order of the addParam calls in
			// the constructor; swapping those calls would swap the wheels.
			float left = getFloatParam(1);
			float right = getFloatParam(2);
			hw.addPosition(left, right);
		}

		return true;
	}
	
	public ChangeWheelsByLeftRightBlock duplicate() {
		return new ChangeWheelsByLeftRightBlock(this);
	}
}
