/*
 * Control block that drives the robot backward and holds execution until the returned movement
 * task completes; the base class does the waiting.
 */
package org.sytenia.studio.stack.block.hardware.hamster;

import android.content.Context;

import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;

import school.hamster.android.stack.R;

public final class MoveBackwardBlock extends HamsterControlBlock {
	private final static int[] labelIds = new int[] { R.string.block_move_backward };
	
	public MoveBackwardBlock(Context context) {
		super(context, 3, labelIds);
	}
	
	private MoveBackwardBlock(MoveBackwardBlock origin) {
		super(origin);
	}

	@Override
	public String formatText(SyntaxGenerator generator) {
		return generator.formatHardware(33816594, this);
	}

	@Override
	protected CompletableTask createAction(StackController controller, BaseHardware robot) {
		return robot.moveBackward();
	}

	@Override
	public MoveBackwardBlock copy() {
		return new MoveBackwardBlock(this);
	}
}
