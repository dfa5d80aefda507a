/*
 * Defines a block that, when run, reads a seconds parameter, clamps it at zero and passes it with
 * the hardware's max limit to moveBackwardDistance, returning the task that call produces. The
 * constructor registers one FloatValue with a floor of 0, and the private copy constructor builds
 * duplicates through the parent class. Code text comes from formatHardware with the parameter's
 * text, and the label index switches between 0 and 1 based on parameter 1.
 */
package org.sytenia.studio.stack.block.hardware.albert.school;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertSchoolHardware;
import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

/** <p>뒤로 이동</p> */
public final class MoveBackwardForSecsBlock extends AlbertSchoolControlBlock {
	private static final int[] stringIds = {
		R.string.block_move_backward_secs1,
		R.string.block_move_backward_secs2,
	};

	public MoveBackwardForSecsBlock(Context context) {
		// Defaults the duration argument to 1.0.
		this(context, 1.0f);
	}

	public MoveBackwardForSecsBlock(Context context, float secs) {
		super(context, 3, stringIds);

		FloatValue value = new FloatValue(R.string.title_move_time, R.string.unit_secs, secs);
		// Only a floor is set, with no upper bound, so large durations reach the hardware
		// unchanged.
		value.setMin(0.0f);
		addParam(value);
	}

	private MoveBackwardForSecsBlock(MoveBackwardForSecsBlock block) {
		super(block);
	}

	public MoveBackwardForSecsBlock createCopy() {
		return new MoveBackwardForSecsBlock(this);
	}

	@Override
	public Block copy() {
		return createCopy();
	}

	@Override
	public String formatText(SyntaxGenerator generator) {
		return generator.formatHardware(33816598, this, new String[]{getTextAt(1, generator)});
	}

	@Override
	protected CompletableTask createController(StackController controller, AlbertSchoolHardware albertHardware) {
		int maxLimit = albertHardware.getMaxLimit();
		float time = getFloatParam(1);
		// The value is clamped again here in spite of the FloatValue minimum, so a reading of -2.5
		// becomes 0.0 before the hardware call.
		if (time < 0.0f)
			time = 0.0f;

		return albertHardware.moveBackwardDistance(time, maxLimit);
	}

	@Override
	public void setViewAt(BlockView blockView, int idx) {
		super.setViewAt(blockView, idx);
		
		switch (idx) {
			case 1:
				// A change to parameter 1 can change the result of getLabelIndex, so the labels
				// are redrawn.
				refreshLabels(blockView);
				break;
		}
	}
	
	@Override
	public int getLabelIndex(boolean isValueBlock) {
		// Gives label 1 when getBooleanParam reports true for parameter 1, and label 0 otherwise.
		return getBooleanParam(1, isValueBlock)? 1 : 0;
	}

}
