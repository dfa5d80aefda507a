/*
 * Defines a block that sets an eye color and continues, with an ArrayChoiceValue picking the eye
 * and a DynamicChoiceValue the color. Both formatText and canLeave take the color as getMax of the
 * RangeOption at parameter 2, then switch on the eye offset. Offsets 0, 1 and 2 go to setPort7,
 * setPort8 and setPortPair at run time, and to three formatHardware ids in code text; any other
 * offset sends nothing and formats to an empty string.
 */
package org.sytenia.studio.stack.block.hardware.albert.school;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertSchoolHardware;
import org.sytenia.studio.stack.model.RangeOption;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.DynamicChoiceValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

/** <p>눈 ___ 색상 설정</p> */
public final class SetEyeToBlock extends AlbertSchoolBrickBlock {
	private static final int[] stringIds = {
		R.string.block_set_eye_to1,
		R.string.block_set_eye_to2,
	};

	public SetEyeToBlock(Context context) {
		// Defaults to eye choice 0 and color choice 0.
		this(context, 0, 0);
	}

	public SetEyeToBlock(Context context, int eye, int color) {
		super(context, 4, stringIds);

		ArrayChoiceValue eyeValue = new ArrayChoiceValue(BlockDefaults.getEyeNames(context), eye);
		addParam(eyeValue);

		DynamicChoiceValue colorValue = new DynamicChoiceValue(BlockDefaults.getEyeColors(context), color);
		addParam(colorValue);
	}

	private SetEyeToBlock(SetEyeToBlock block) {
		super(block);
	}

	public SetEyeToBlock createCopy() {
		return new SetEyeToBlock(this);
	}

	@Override
	public Block copy() {
		return createCopy();
	}

	@Override
	public String formatText(SyntaxGenerator generator) {
		// Parameter 2 must hold a RangeOption, or this cast throws ClassCastException; its max is
		// used as the color value.
		int color = ((RangeOption) getParamEntry(2)).getMax();
		switch (getOffset(1)) {
			case 0:
				return generator.formatHardware(33816612, this, color, new String[0]);
			case 1:
				return generator.formatHardware(33816613, this, color, new String[0]);
			case 2:
				return generator.formatHardware(33816614, this, color, new String[0]);
			default:
				return "";
		}
	}

	@Override
	public void setViewAt(BlockView blockView, int idx) {
		super.setViewAt(blockView, idx);
		switch (idx) {
			case 1:
				// The eye choice drives getLabelIndex, so the labels are redrawn when it changes.
				refreshLabels(blockView);
				break;
		}
	}
	
	@Override
	public int getLabelIndex(boolean isValueBlock) {
		// Label 1 only when getIntParam returns 2 for parameter 1; every other value gives label
		// 0.
		return getIntParam(1, isValueBlock) == 2? 1 : 0;
	}

	@Override
	public boolean canLeave(StackController controller) {
		AlbertSchoolHardware albertHardware = getAlbertHardware(); 
		if (albertHardware != null) {
			// Uses the same color source as formatText, so generated code and run-time output
			// carry the same value.
			int color = ((RangeOption) getParamEntry(2)).getMax();
			switch (getOffset(1)) {
				case 0:
					albertHardware.setPort7(color);
					break;
				case 1:
					albertHardware.setPort8(color);
					break;
				case 2:
					albertHardware.setPortPair(color);
					break;
			}
		}
		return true;
	}
}
