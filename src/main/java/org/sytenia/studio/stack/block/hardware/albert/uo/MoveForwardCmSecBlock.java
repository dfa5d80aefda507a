/*
 * Builds a block with two params, a non-negative float amount at index 1 and a mode choice at
 * index 2, and turns it into either generated text or a hardware task. The mode picks the text
 * template and the hardware start call, and the shared resolvers make the amount's title and unit
 * follow the same mode. Copies go through the private copy constructor, so copy() and duplicate()
 * take one path.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;
import org.sytenia.studio.stack.resolvers.TitleResolver;
import org.sytenia.studio.stack.resolvers.UnitResolver;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.FloatValue;

import school.hamster.android.stack.R;

/**
 * Control block that moves forward by a distance or for a time, chosen by the mode at index 2.
 */
public final class MoveForwardCmSecBlock extends UoAlbertControlBlock {
	/**
	 * The same mode at index 2 picks title and unit as in MoveBackwardCmSecBlock.
	 */
	private static final TitleResolver titleResolver = new MoveBackwardCmSecTitleResolver();
	private static final UnitResolver unitResolver = new MoveBackwardCmSecUnitResolver();

	private static final int[] stringIds = {
			R.string.block_move_forward_unit,
	};

	public MoveForwardCmSecBlock(Context context) {
		// Defaults are 5.0 for the amount and mode 0, the distance mode.
		this(context, 5.0f, 0);
	}

	public MoveForwardCmSecBlock(Context context, float distance, int mode) {
		super(context, 3, stringIds);

		FloatValue distanceValue = new FloatValue(titleResolver, unitResolver, distance);
		// createControl also clamps a negative amount to 0 on its own, so a run never depends on
		// this minimum alone.
		distanceValue.setMin(0);
		addParam(distanceValue);

		addParam(new ArrayChoiceValue(BlockDefaults.getModeProvider(context), mode));
	}

	private MoveForwardCmSecBlock(MoveForwardCmSecBlock other) {
		super(other);
	}

	@Override
	public Block copy() {
		return duplicate();
	}

	@Override
	public String formatText(SyntaxGenerator gen) {
		// The amount's text is the only argument of either template.
		String arg0 = getTextAt(1, gen);

		switch (getOffset(2)) {
		case 0: /* distance */
			return gen.formatHardware(34144271, this, new String[] {arg0});
		case 1: /* time */
			return gen.formatHardware(34144272, this, new String[] {arg0});
		}
		// A mode other than 0 or 1 yields empty text.
		return "";
	}

	@Override
	protected CompletableTask createControl(StackController controller, AlbertUoHardware hw) {
		// Speed is not a param but the hardware's speed A; for example an amount of -3 runs as 0
		// at that speed.
		float speed = hw.getSpeedA();
		float param = getFloatParam(1);
		if (param < 0) {
			param = 0;
		}

		switch (getOffset(2)) {
		case 0: /* distance */
			return hw.startTurnLeft(param, speed);
		case 1: /* time */
			return hw.startArc(param, speed);
		}
		// Any other mode gives no task and returns null.
		return null;
	}

	public MoveForwardCmSecBlock duplicate() {
		return new MoveForwardCmSecBlock(this);
	}
}
