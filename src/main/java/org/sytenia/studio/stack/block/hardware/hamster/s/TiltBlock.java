/*
 * Answers whether the robot is in a chosen tilt state by comparing one sensor reading with the
 * value that matches the choice in slot 1. It yields no script text, so it only takes effect when
 * the stack runs on the device.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.value.ArrayChoiceValue;

import school.hamster.android.stack.R;

public final class TiltBlock extends HamsterSBooleanDataBlock {
	private static final int[] labelIds = new int[] { R.string.block_tilt, };

	public TiltBlock(Context context) {
		this(context, 0);
	}

	public TiltBlock(Context context, int offset) {
		super(context, 7, labelIds);

		addParam(new ArrayChoiceValue(BlockDefaults.getTiltChoices(context), offset)); // 기울기
	}

	private TiltBlock(TiltBlock block) {
		super(block);
	}

	@Override
	public TiltBlock copy() {
		return new TiltBlock(this);
	}

	/**
	 * Both duplicate and copy build a new block through the same copy constructor.
	 */
	@Override
	public TiltBlock duplicate() {
		return new TiltBlock(this);
	}

	@Override
	protected boolean readBoolean() {
		// Starts as false, so missing hardware or an offset outside 0–7 reads as false.
		boolean value = false;
		BaseHardware hardware = getSensor();
		if (hardware != null) {
			int offset = getOffset(1);
			// Offsets 0–5 pair off as the signed tilt codes 1, -1, 2, -2, 3, -3; for instance,
			// offset 3 is true only when getTilt returns -2. Offsets 6 and 7 ask the hardware
			// directly instead of comparing codes.
			switch (offset) {
			case 0:
				if (hardware.getTilt() == 1) {
					value = true;
				}
				break;
			case 1:
				if (hardware.getTilt() == -1) {
					value = true;
				}
				break;
			case 2:
				if (hardware.getTilt() == 2) {
					value = true;
				}
				break;
			case 3:
				if (hardware.getTilt() == -2) {
					value = true;
				}
				break;
			case 4:
				if (hardware.getTilt() == 3) {
					value = true;
				}
				break;
			case 5:
				if (hardware.getTilt() == -3) {
					value = true;
				}
				break;
			case 6:
				value = hardware.isUpsideDown();
				break;
			case 7:
				value = hardware.isLevel();
				break;
			}
		}
		return value;
	}

	@Override
	public String formatText(SyntaxGenerator generator) {
		return ""; // 아무 스크립트도 만들지 않음
	}
}
