/*
 * A statement block with no parameters. When it runs, canLeave calls the hardware's
 * startCounterOnce with 0 if hardware is connected, and it returns true in every case. formatText
 * returns the hardware formatter's output for a fixed identifier with no arguments.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;

import school.hamster.android.stack.R;

public final class ClearSoundBlock extends UoAlbertBrickBlock {
	private static final int[] stringIds = {
			R.string.block_hardware_clear_sound,
	};

	public ClearSoundBlock(Context context) {
		super(context, 5, stringIds);
	}
	
	private ClearSoundBlock(ClearSoundBlock other) {
		super(other);
	}

	@Override
	public Block copy() {
		return duplicate();
	}

	@Override
	public String formatText(SyntaxGenerator gen) {
		return gen.formatHardware(34144315, this);
	}

	@Override
	public boolean canLeave(StackController controller) {
		AlbertUoHardware hw = getHardware();
		// Skipped when no hardware is attached; execution goes on either way.
		if (hw != null) {
			hw.startCounterOnce(0);
		}

		return true;
	}
	
	public ClearSoundBlock duplicate() {
		return new ClearSoundBlock(this);
	}
}
