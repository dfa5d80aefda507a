/*
 * Stop block that, when executed, calls stopMotors on the Albert hardware from canLeave and
 * returns true so execution moves on at once. It has no parameters, and with no hardware it still
 * completes without doing anything.
 */
package org.sytenia.studio.stack.block.hardware.albert.school;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertSchoolHardware;

import school.hamster.android.stack.R;

public final class StopBlock extends AlbertSchoolBrickBlock {

	private static final int textIds[] = {
		R.string.block_stop,
	};

	public StopBlock(final Context context) {
		super(context, 3, textIds);
	}

	private StopBlock(final StopBlock origin) {
		super(origin);
	}

	@Override
	public StopBlock copy() {
		return new StopBlock(this);
	}

	@Override
	public String formatText(final SyntaxGenerator generator) {
		return generator.formatHardware(33816611, this);
	}

	@Override
	public boolean canLeave(final StackController controller) {
		AlbertSchoolHardware hardware = getAlbertHardware();
		if (hardware != null) {
			hardware.stopMotors();
		}
		return true;
	}
}
