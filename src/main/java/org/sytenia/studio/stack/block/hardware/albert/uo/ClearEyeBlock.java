/*
 * A statement block whose only parameter is a choice of left, right or both, defaulting to 0. When
 * it runs, canLeave passes 0 to setChannelValues1Uniform, setChannelValues2Uniform or
 * setAllChannels, as the choice selects. formatText picks one of three formatter identifiers from
 * the same choice and passes no arguments. Because the label position depends on the choice,
 * setting that parameter's view refreshes the labels.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class ClearEyeBlock extends UoAlbertBrickBlock {
	private static final int[] stringIds = {
			R.string.block_clear_eye1,
			R.string.block_clear_eye2,
	};
	
	public ClearEyeBlock(Context context) {
		this(context, 0);
	}
	
	public ClearEyeBlock(Context context, int type) {
		super(context, 4, stringIds);

		ArrayChoiceValue typeValue = new ArrayChoiceValue(BlockDefaults.getProvider(context), type);
		addParam(typeValue);
	}
	
	private ClearEyeBlock(ClearEyeBlock other) {
		super(other);
	}

	@Override
	public Block copy() {
		return duplicate();
	}

	@Override
	public String formatText(SyntaxGenerator gen) {
		int eyes = getOffset(1);
		// Left empty for an offset outside 0 to 2.
		String ret = "";
		
		switch (eyes) {
		case 0: /* left */
			ret = gen.formatHardware(33816615, this);
			break;
		case 1: /* right */
			ret = gen.formatHardware(33816616, this);
			break;
		case 2: /* both */
			ret = gen.formatHardware(33816617, this);
			break;
		}

		return ret;
	}

	@Override
	public void setViewAt(BlockView blockView, int valueIndex) {
		super.setViewAt(blockView, valueIndex);
		
		// getLabelIndex reads parameter 1, so only a change there needs the labels rebuilt.
		if (valueIndex == 1) {
			refreshLabels(blockView);
		}
	}
	
	@Override
	public int getLabelIndex(boolean includeMandatorySpace) {
		int space = 0;
		// A value of 2 at parameter 1 moves the label index to 1; any other value leaves it at 0.
		if (getIntParam(1, includeMandatorySpace) == 2) {
			++ space;
		}
		
		return space;
	}
	
	@Override
	public boolean canLeave(StackController controller) {
		AlbertUoHardware hw = getHardware();
		if (hw != null) {
			// Each case passes 0. An unmatched offset makes no call, and the block still returns
			// true.
			switch (getOffset(1)) {
			case 0:
				hw.setChannelValues1Uniform(0);
				break;
			case 1:
				hw.setChannelValues2Uniform(0);
				break;
			case 2:
				hw.setAllChannels(0);
				break;
			}
		}
		
		return true;
	}
	
	public ClearEyeBlock duplicate() {
		return new ClearEyeBlock(this);
	}

}
