/*
 * A statement block that changes a wheel value by a float percentage, with a choice parameter that
 * picks left, right or both wheels. The choice offset drives three things: the formatter
 * identifier formatText uses, the hardware method canLeave calls (addX, addY or addToPosition),
 * and, through the shared ChangeWheelTitleResolver, the title shown for the float parameter. The
 * defaults are choice 0 and a variation of 10.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;
import org.sytenia.studio.stack.resolvers.TitleResolver;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class ChangeWheelByBlock extends UoAlbertBrickBlock {
	/**
	 * The resolver keeps no state and works out the title from the block it is given, so one
	 * shared instance serves every block.
	 */
	private static final TitleResolver titleResolver = new ChangeWheelTitleResolver();
	
	private static final int[] stringIds = {
			R.string.block_change_wheel_by1,
			R.string.block_change_wheel_by2,
	};
	
	public ChangeWheelByBlock(Context context) {
		this(context, 0, 10);
	}
	
	public ChangeWheelByBlock(Context context, int wheels, float speedVariation) {
		super(context, 3, stringIds);

		ArrayChoiceValue wheelsValue = new ArrayChoiceValue(BlockDefaults.getProvider(context), wheels);
		addParam(wheelsValue);

		// Using the resolver instead of a fixed title id lets this parameter's title follow the
		// wheel choice at index 1.
		FloatValue speedValue = new FloatValue(titleResolver, R.string.unit_perc, speedVariation);
		addParam(speedValue);
	}
	
	private ChangeWheelByBlock(ChangeWheelByBlock other) {
		super(other);
	}

	@Override
	public Block copy() {
		return duplicate();
	}

	@Override
	public String formatText(SyntaxGenerator gen) {
		int wheel = getOffset(1);
		String arg0 = getTextAt(2, gen);
		// Stays empty when the offset is not 0, 1 or 2.
		String ret = "";
		
		switch (wheel) {
		case 0: /* left */
			ret = gen.formatHardware(34144297, this, new String[] {
					arg0,
			});
			break;
		case 1: /* right */
			ret = gen.formatHardware(34144298, this, new String[] {
					arg0,
			});
			break;
		case 2: /* both */
			ret = gen.formatHardware(34144299, this, new String[] {
					arg0,
			});
			break;
		}

		return ret;
	}

	@Override
	public void setViewAt(BlockView blockView, int valueIndex) {
		super.setViewAt(blockView, valueIndex);
		
		// The labels depend on the wheel choice through getLabelIndex, so they are refreshed when
		// parameter 1's view changes.
		if (valueIndex == 1) {
			refreshLabels(blockView);
		}
	}
	
	@Override
	public int getLabelIndex(boolean includeMandatorySpace) {
		int space = 0;
		// A value of 2 at parameter 1 gives a label index of 1; any other value gives 0.
		if (getIntParam(1, includeMandatorySpace) == 2) {
			++ space;
		}
		
		return space;
	}
	
	@Override
	public boolean canLeave(StackController controller) {
		AlbertUoHardware hw = getHardware();
		if (hw != null) {
			int wheel = getOffset(1);
			float speed = getFloatParam(2);
			// For example, choice 1 with a variation of 10 calls addY(10). An unmatched offset
			// sends nothing.
			switch (wheel) {
			case 0: /* left */
				hw.addX(speed);
				break;
			case 1: /* right */
				hw.addY(speed);
				break;
			case 2: /* both */
				hw.addToPosition(speed);
				break;
			}
		}
		
		return true;
	}
	
	public ChangeWheelByBlock duplicate() {
		return new ChangeWheelByBlock(this);
	}

}
