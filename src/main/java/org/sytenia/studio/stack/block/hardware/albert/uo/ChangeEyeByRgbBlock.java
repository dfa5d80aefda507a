/*
 * A statement block with a choice parameter followed by red, green and blue integer parameters,
 * defaulting to choice 0 and the colour (10, 0, 0). When it runs, the choice offset decides which
 * hardware method gets the three values: offsets 0, 1 and 2 call addChannelValues1,
 * addChannelValues2 and addAllChannelValues. The label layout depends on the choice, so setting
 * that parameter's view rebuilds the labels.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.RangedNumberVariable;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class ChangeEyeByRgbBlock extends UoAlbertBrickBlock {
	private static final int[] stringIds = {
			R.string.block_uo_albert_change_eye_by_rgb1,
			R.string.block_uo_albert_change_eye_by_rgb2,
	};
	
	public ChangeEyeByRgbBlock(Context context) {
		this(context, 0, 10, 0, 0);
	}
	
	public ChangeEyeByRgbBlock(Context context, int type, int r, int g, int b) {
		super(context, 4, stringIds);

		// Parameters are indexed from 1 in the order they are added here: choice 1, red 2, green
		// 3, blue 4. formatText and canLeave both rely on that order.
		ArrayChoiceValue typeValue = new ArrayChoiceValue(BlockDefaults.getProvider(context), type);
		addParam(typeValue);

		RangedNumberVariable rValue = new RangedNumberVariable(R.string.title_head_led_red_variation, 0, r);
		addParam(rValue);

		RangedNumberVariable gValue = new RangedNumberVariable(R.string.title_head_led_green_variation, 0, g);
		addParam(gValue);

		RangedNumberVariable bValue = new RangedNumberVariable(R.string.title_head_led_blue_variation, 0, b);
		addParam(bValue);
	}
	
	private ChangeEyeByRgbBlock(ChangeEyeByRgbBlock other) {
		super(other);
	}

	@Override
	public Block copy() {
		return duplicate();
	}

	@Override
	public String formatText(SyntaxGenerator gen) {
		// Only the three colour values go to the formatter; the choice parameter is not passed.
		return gen.formatHardware(34144307, this, new String[] {
				getTextAt(2, gen),
				getTextAt(3, gen),
				getTextAt(4, gen),
		});
	}

	@Override
	public void setViewAt(BlockView blockView, int valueIndex) {
		super.setViewAt(blockView, valueIndex);
		
		// getLabelIndex reads parameter 1, so the labels are rebuilt only when that parameter's
		// view is set.
		if (valueIndex == 1) {
			refreshLabels(blockView);
		}
	}
	
	@Override
	public int getLabelIndex(boolean includeMandatorySpace) {
		int space = 0;
		// Returns 1 when the choice value is 2 and 0 otherwise; for example, choice 1 gives 0.
		if (getIntParam(1, includeMandatorySpace) == 2) {
			++ space;
		}
		
		return space;
	}
	
	@Override
	public boolean canLeave(StackController controller) {
		AlbertUoHardware hw = getHardware();
		if (hw != null) {
			int eyes = getOffset(1);
			int r = getIntParamValue(2);
			int g = getIntParamValue(3);
			int b = getIntParamValue(4);
			// An offset outside 0 to 2 matches no case, so nothing is sent, and the block still
			// returns true.
			switch (eyes) {
			case 0:
				hw.addChannelValues1(r, g, b);
				break;
			case 1:
				hw.addChannelValues2(r, g, b);
				break;
			case 2:
				hw.addAllChannelValues(r, g, b);
				break;
			}
		}
		
		return true;
	}

	public ChangeEyeByRgbBlock duplicate() {
		return new ChangeEyeByRgbBlock(this);
	}
}
