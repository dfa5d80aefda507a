/*
 * A statement block with one float parameter, titled as a pitch variation in hertz, which defaults
 * to 10. When it runs, canLeave passes that value to the connected hardware's addAngle and lets
 * execution go on. formatText renders the same value through the syntax generator's hardware
 * formatter.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;
import org.sytenia.studio.stack.value.FloatValue;

import school.hamster.android.stack.R;

public final class ChangeBuzzerByBlock extends UoAlbertBrickBlock {
	private static final int[] stringIds = {
			R.string.block_change_buzzer_by,
	};
	
	public ChangeBuzzerByBlock(Context context) {
		this(context, 10);
	}
	
	public ChangeBuzzerByBlock(Context context, float pitchVariation) {
		super(context, 5, stringIds);

		FloatValue pitchValue = new FloatValue(R.string.title_pitch_variation, R.string.unit_hz, pitchVariation);
		// The parameter added here is read back at index 1 by both formatText and canLeave.
		addParam(pitchValue);
	}
	
	private ChangeBuzzerByBlock(ChangeBuzzerByBlock other) {
		super(other);
	}

	@Override
	public Block copy() {
		return duplicate();
	}

	@Override
	public String formatText(SyntaxGenerator gen) {
		return gen.formatHardware(34144313, this, new String[] {
				getTextAt(1, gen),
		});
	}

	@Override
	public boolean canLeave(StackController controller) {
		AlbertUoHardware hw = getHardware();
		// Without connected hardware the call is skipped, and the method still returns true.
		if (hw != null) {
			hw.addAngle(getFloatParam(1));
		}

		return true;
	}
	
	public ChangeBuzzerByBlock duplicate() {
		return new ChangeBuzzerByBlock(this);
	}
}
