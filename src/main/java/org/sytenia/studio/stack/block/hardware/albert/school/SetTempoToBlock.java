/*
 * Tempo block that stores a beats-per-minute value as parameter 1, 60 by default with a floor of
 * 1, and when executed writes it as the Albert hardware's maximum speed. It acts in canLeave and
 * returns true, so the block finishes on its first check.
 */
package org.sytenia.studio.stack.block.hardware.albert.school;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertSchoolHardware;
import org.sytenia.studio.stack.value.FloatValue;

import school.hamster.android.stack.R;

public final class SetTempoToBlock extends AlbertSchoolBrickBlock {

	private static final int textIds[] = {
		R.string.block_set_tempo_to_bpm,
	};

	public SetTempoToBlock(Context context) {
		this(context, 60);
	}

	public SetTempoToBlock(Context context, float bpm) {
		super(context, 5, textIds);

		FloatValue speed = new FloatValue(R.string.title_tempo, R.string.unit_bpm, bpm);
		speed.setMin(1);
		addParam(speed);
	}

	private SetTempoToBlock(SetTempoToBlock origin) {
		super(origin);
	}

	@Override
	public SetTempoToBlock copy() {
		return new SetTempoToBlock(this);
	}

	@Override
	public String formatText(final SyntaxGenerator generator) {
		return generator.formatHardware(33816625, this, new String[] {
				getTextAt(1, generator)
		});
	}

	@Override
	public boolean canLeave(final StackController controller) {
		AlbertSchoolHardware hardware = getAlbertHardware();
		if (hardware != null) {
			// Any value under 1, such as 0.5 or a negative, is raised to 1 so setMaxSpeed never
			// gets less than 1; with no hardware nothing is written but the block still completes.
			float tempo = getFloatParam(1);
			hardware.setMaxSpeed(tempo < 1 ? 1 : tempo);
		}
		return true;
	}
}
