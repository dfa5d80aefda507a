/*
 * A control block that moves backward by a float amount whose meaning is set by a mode choice.
 * Mode 0 treats the amount as a distance and calls moveBackwardByDistance; mode 1 treats it as a
 * time and calls startBackArc. Each call also receives the hardware's getSpeedA value. The
 * amount's title and unit follow the same mode through two resolvers, and formatText picks a
 * formatter identifier by mode. The defaults are 5.0 and mode 0.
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

public final class MoveBackwardCmSecBlock extends UoAlbertControlBlock {
	/**
	 * Both resolvers read the mode at parameter 2 from the block they are given, so one static
	 * instance of each serves all blocks.
	 */
	private static final TitleResolver titleResolver = new MoveBackwardCmSecTitleResolver();
	private static final UnitResolver unitResolver = new MoveBackwardCmSecUnitResolver();
	
	private static final int[] stringIds = {
			R.string.block_move_backward_unit,
	};

	public MoveBackwardCmSecBlock(Context context) {
		this(context, 5.0f, 0);
	}
	
	public MoveBackwardCmSecBlock(Context context, float distance, int mode) {
		super(context, 3, stringIds);

		FloatValue distanceValue = new FloatValue(titleResolver, unitResolver, distance);
		distanceValue.setMin(0);
		// The amount is parameter 1 and the mode is parameter 2, which is the order createControl
		// and the resolvers read them in.
		addParam(distanceValue);
		
		ArrayChoiceValue modeValue = new ArrayChoiceValue(BlockDefaults.getModeProvider(context), mode);
		addParam(modeValue);
	}
	
	private MoveBackwardCmSecBlock(MoveBackwardCmSecBlock other) {
		super(other);
	}

	@Override
	public Block copy() {
		return duplicate();
	}

	@Override
	public String formatText(SyntaxGenerator gen) {
		String arg0 = getTextAt(1, gen);

		String ret = "";
		// Stays empty for a mode other than 0 or 1.
		switch (getOffset(2)) {
		case 0: /* distance */
			ret = gen.formatHardware(34144274, this, new String[] {
					arg0,
			});
			break;
		case 1: /* time */
			ret = gen.formatHardware(34144275, this, new String[] {
					arg0,
			});
			break;
		}

		return ret;
	}

	@Override
	protected CompletableTask createControl(StackController controller, AlbertUoHardware hw) {
		CompletableTask task = null;
		
		float drift = hw.getSpeedA();
		int mode = getOffset(2);
		float param = getFloatParam(1);
		// The amount is clamped again at run time, so a negative value read from the parameter
		// never reaches the hardware; for example, -3 becomes 0 and 2.5 stays 2.5.
		if (param < 0) {
			param = 0;
		}

		// A mode outside 0 and 1 leaves task null.
		switch (mode) {
		case 0: /* distance */
			task = hw.moveBackwardByDistance(param, drift);
			break;
		case 1: /* time */
			task = hw.startBackArc(param, drift);
			break;
		}
		
		return task;
	}

	public MoveBackwardCmSecBlock duplicate() {
		return new MoveBackwardCmSecBlock(this);
	}
}
