package org.sytenia.studio.stack.block.hardware.albert.uo;

import android.content.Context;

import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;

import school.hamster.android.stack.R;

/**
 * Control block with no params of its own; the default distance and speed come from the hardware.
 */
public final class MoveForwardBlock extends UoAlbertControlBlock {
	private static final int[] stringIds = {
			R.string.block_move_forward,
	};

	public MoveForwardBlock(Context context) {
		super(context, 3, stringIds);
	}

	private MoveForwardBlock(MoveForwardBlock other) {
		super(other);
	}

	@Override
	public Block copy() {
		return duplicate();
	}

	@Override
	public String formatText(SyntaxGenerator gen) {
		return gen.formatHardware(34144267, this);
	}

	@Override
	protected CompletableTask createControl(StackController controller, AlbertUoHardware hw) {
		// The default distance is the amount and the default speed the wheel speed, as in
		// MoveBackwardBlock.
		return hw.startTurnLeft(hw.getSpeedB(), hw.getSpeedA());
	}

	public MoveForwardBlock duplicate() {
		return new MoveForwardBlock(this);
	}
}
