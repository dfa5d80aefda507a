/*
 * Defines a block that sets a buzzer frequency and continues. It holds one FloatValue limited to
 * 0..167772.16 with an Hz unit, and canLeave clamps the value it reads to that range and passes it
 * to setTargetAngle. Nothing is sent when hardware is absent, and canLeave returns true either
 * way. The label index follows parameter 1 through getRoParticleParam.
 */
package org.sytenia.studio.stack.block.hardware.albert.school;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertSchoolHardware;
import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

/** <p>버저를 울리고 계속</p> */
public final class SetBuzzerToBlock extends AlbertSchoolBrickBlock {
	private static final int[] stringIds = {
		R.string.block_set_buzzer_to1,
		R.string.block_set_buzzer_to2,
	};

	public SetBuzzerToBlock(Context context) {
		// Default frequency argument is 1000.0.
		this(context, 1000.0f);
	}

	public SetBuzzerToBlock(Context context, float hz) {
		super(context, 5, stringIds);

		FloatValue value = new FloatValue(R.string.title_pitch, R.string.unit_hz, hz);
		value.setMin(0.0f);
		// This upper bound matches the clamp in canLeave; the two must change together.
		value.setMax(167772.16f);
		addParam(value);
	}

	private SetBuzzerToBlock(SetBuzzerToBlock block) {
		super(block);
	}

	public SetBuzzerToBlock createCopy() {
		return new SetBuzzerToBlock(this);
	}

	@Override
	public Block copy() {
		return createCopy();
	}

	@Override
	public String formatText(SyntaxGenerator generator) {
		return generator.formatHardware(33816620, this, new String[]{getTextAt(1, generator)});
	}
	
	@Override
	public void setViewAt(BlockView blockView, int idx) {
		super.setViewAt(blockView, idx);
		switch (idx) {
			case 1:
				// The label depends on parameter 1, so it is refreshed when the frequency changes.
				refreshLabels(blockView);
				break;
		}
	}

	@Override
	public int getLabelIndex(boolean isValueBlock) {
		return getRoParticleParam(1, isValueBlock);
	}

	@Override
	public boolean canLeave(StackController controller) {
		AlbertSchoolHardware albertHardware = getAlbertHardware();
		if (albertHardware != null) {
			float hz = getFloatParam(1);
			// Example: -20 becomes 0.0 and 200000 becomes 167772.16 before setTargetAngle is
			// called.
			if (hz < 0.0f) {
				hz = 0.0f;
			} else if (hz > 167772.16f) {
				hz = 167772.16f;
			}
			albertHardware.setTargetAngle(hz);
		}
		return true;
	}
}
