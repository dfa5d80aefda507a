/*
 * A statement block with one float parameter, titled as a tempo variation in beats per minute,
 * which defaults to 20. When it runs, canLeave hands that value to the hardware's
 * adjustSpeedLimit, and formatText renders it through the hardware formatter.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;
import org.sytenia.studio.stack.value.FloatValue;

import school.hamster.android.stack.R;

public final class ChangeTempoByBlock extends UoAlbertBrickBlock {
	private static final int[] stringIds = {
			R.string.block_change_tempo_by,
	};

	public ChangeTempoByBlock(Context context) {
		this(context, 20);
	}
	
	public ChangeTempoByBlock(Context context, float variation) {
		super(context, 5, stringIds);

		FloatValue bpmShiftValue = new FloatValue(R.string.title_tempo_variation, R.string.unit_bpm, variation);
		// This parameter is read back at index 1 by formatText and canLeave.
		addParam(bpmShiftValue);
	}
	
	private ChangeTempoByBlock(ChangeTempoByBlock other) {
		super(other);
	}

	@Override
	public Block copy() {
		return duplicate();
	}

	@Override
	public String formatText(SyntaxGenerator gen) {
		return gen.formatHardware(34144319, this, new String[] {
				getTextAt(1, gen),
		});
	}

	@Override
	public boolean canLeave(StackController controller) {
		AlbertUoHardware hw = getHardware();
		// With no hardware connected nothing is adjusted, yet the block still returns true so
		// execution moves on.
		if (hw != null) {
			hw.adjustSpeedLimit(getFloatParam(1));
		}

		return true;
	}
	
	public ChangeTempoByBlock duplicate() {
		return new ChangeTempoByBlock(this);
	}
}
