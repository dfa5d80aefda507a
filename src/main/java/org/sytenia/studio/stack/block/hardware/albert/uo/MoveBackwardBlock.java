/*
 * A control block with no parameters whose task comes from the hardware. createControl reads the
 * two stored speeds, getSpeedA and getSpeedB, passes them to moveBackwardByDistance and returns
 * the CompletableTask it gives back. formatText uses a fixed formatter identifier.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import android.content.Context;

import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;

import school.hamster.android.stack.R;

public final class MoveBackwardBlock extends UoAlbertControlBlock {
	private static final int[] stringIds = {
			R.string.block_move_backward,
	};
	
	public MoveBackwardBlock(Context context) {
		super(context, 3, stringIds);
	}
	
	private MoveBackwardBlock(MoveBackwardBlock other) {
		super(other);
	}

	@Override
	public Block copy() {
		return duplicate();
	}

	@Override
	public String formatText(SyntaxGenerator gen) {
		return gen.formatHardware(34144268, this);
	}

	@Override
	protected CompletableTask createControl(StackController controller, AlbertUoHardware hw) {
		// Both values are read from the hardware at run time; the block itself stores neither.
		float distance = hw.getSpeedA();
		float drift = hw.getSpeedB();
		return hw.moveBackwardByDistance(drift, distance);
	}
	
	public MoveBackwardBlock duplicate() {
		return new MoveBackwardBlock(this);
	}
}
