/*
 * Brick block that changes output A, output B or both on a Hamster S by one integer amount.
 * Parameter 1 selects the output and parameter 2 holds the amount. The output choice picks the
 * title of the amount field, the code template in formatText and the sensor calls in canLeave.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.resolvers.TitleResolver;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.RangedNumberVariable;

import school.hamster.android.stack.R;

public final class ChangeOutputByBlock extends HamsterSBrickBlock
{
	/**
	 * Maps the output choice to the title of the amount field, and falls back to 0 for any other
	 * value.
	 */
	private static final TitleResolver outputTitleResolver = new TitleResolver()
	{
		@Override
		public int getTitleId(Block block)
		{
			int titleId = 0;
			
			switch (block.getOffset(1)) {
			case 0:
				titleId = R.string.title_output_a_variation;
				break;
			case 1:
				titleId = R.string.title_output_b_variation;
				break;
			case 2:
				titleId = R.string.title_output_ab_variation;
				break;
			default:
				titleId = 0;
				break;
			}
			
			return titleId;
		}
	};
	
	private static final int[] titleIds = { R.string.block_change_output_by };
	
	public ChangeOutputByBlock(Context context)
	{
		// Defaults to output A with an amount of 10.
		this(context, 0, 10);
	}
	
	public ChangeOutputByBlock(Context context, int direction, int value)
	{
		super(context, 14, titleIds);
		
		addParam(new ArrayChoiceValue(BlockDefaults.getOutputChoices(context), direction));
		addParam(new RangedNumberVariable(outputTitleResolver, 0, value));
	}
	
	private ChangeOutputByBlock(ChangeOutputByBlock source)
	{
		super(source);
	}
	
	@Override
	public Block copy()
	{
		return duplicate();
	}
	
	@Override
	public String formatText(SyntaxGenerator generator)
	{
		int output = getOffset(1);
		// The amount text is formatted before the choice is checked, even when no template
		// matches.
		String value = getTextAt(2, generator);
		
		String code = "";
		
		// Each output has its own template, and an unknown choice produces empty code.
		switch (output) {
		case 0:
			code = generator.formatHardware(33816629, this, new String[] { value });
			break;
		case 1:
			code = generator.formatHardware(33816630, this, new String[] { value });
			break;
		case 2:
			code = generator.formatHardware(33816631, this, new String[] { value });
			break;
		}
		
		return code;
	}
	
	@Override
	public boolean canLeave(StackController stackController)
	{
		BaseHardware sensor = getSensor();
		
		if (sensor!=null) {
			// With no sensor, nothing is sent; true is returned either way.
			int output = getOffset(1);
			int value = getIntParamValue(2);
			
			switch (output) {
			case 0:
				sensor.changeOutputABy(value);
				break;
			case 1:
				sensor.changeOutputBBy(value);
				break;
			// Both outputs are changed by the same amount, A first and then B.
			case 2:
				sensor.changeOutputABy(value);
				sensor.changeOutputBBy(value);
				break;
			default:
				break;
			}
		}
		
		return true;
	}
	
	public ChangeOutputByBlock duplicate()
	{
		return new ChangeOutputByBlock(this);
	}
}
