/*
 * Moves the robot backward as a control block with no parameters. createAction returns
 * robot.moveBackward(), and the inherited canLeave holds the block while that task's run() returns
 * false. formatText always emits the same hardware call.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;

import school.hamster.android.stack.R;

public final class MoveBackwardBlock extends HamsterSControlBlock {
	private static final int[] titleIds = new int[] {R.string.block_move_backward};

	public MoveBackwardBlock(Context context) {
		super(context, 3, titleIds);
	}

	private MoveBackwardBlock(MoveBackwardBlock src) {
		super(src);
	}

	@Override
	protected CompletableTask createAction(StackController controller, BaseHardware robot) {
		return robot.moveBackward();
	}

	@Override
	public MoveBackwardBlock copy() {
		return new MoveBackwardBlock(this);
	}

	@Override
	public String formatText(SyntaxGenerator syntax) {
		return syntax.formatHardware(33816594, this);
	}
}
