/*
 * Defines a block with no parameters that, when run, asks the hardware for its max limit and
 * max-limit ratio and passes both to moveForwardDistance, returning the task that call produces.
 * It has a single label resource and formats to code through formatHardware with no extra
 * arguments.
 */
package org.sytenia.studio.stack.block.hardware.albert.school;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertSchoolHardware;

import school.hamster.android.stack.R;

/** <p>앞으로 이동</p> */
public final class MoveForwardBlock extends AlbertSchoolControlBlock {
	private static final int[] stringIds = {
		R.string.block_move_forward,
	};

	public MoveForwardBlock(Context context) {
		super(context, 3, stringIds);
	}

	private MoveForwardBlock(MoveForwardBlock block) {
		super(block);
	}

	public MoveForwardBlock createCopy() {
		return new MoveForwardBlock(this);
	}

	@Override
	public Block copy() {
		return createCopy();
	}

	@Override
	public String formatText(SyntaxGenerator generator) {
		return generator.formatHardware(33816593, this);
	}

	@Override
	protected CompletableTask createController(StackController controller, AlbertSchoolHardware albertHardware) {
		// Both values are read from the hardware each time a controller is created rather than
		// stored in the block, so later changes to them take effect on the next run.
		int maxLimit = albertHardware.getMaxLimit();
		float maxLimitRatio = albertHardware.getMaxLimitRatio();
		return albertHardware.moveForwardDistance(maxLimitRatio, maxLimit);
	}

}
