/*
 * Brick block that adds red, green and blue amounts to the left LED, the right LED or both LEDs of
 * a Hamster S. Parameter 1 is the side choice and parameters 2 to 4 are the colour amounts. The
 * side choice drives the titles of the colour fields, which of the two block labels is shown, and
 * which sensor method canLeave calls.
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
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class ChangeLedByRgbBlock extends HamsterSBrickBlock
{
	/**
	 * Gives the red field a title that matches the side chosen in parameter 1; a side with no
	 * match yields 0.
	 */
	private static final TitleResolver redTitleResolver = new TitleResolver()
	{
		@Override
		public int getTitleId(Block block)
		{
			int titleId = 0;
			
			switch (block.getOffset(1)) {
				case 0:
					titleId = R.string.title_left_led_red_variation;
					break;
				case 1:
					titleId = R.string.title_right_led_red_variation;
					break;
				case 2:
					titleId = R.string.title_both_leds_red_variation;
					break;
			}
			
			return titleId;
		}
	};
	
	/**
	 * Uses the same side mapping as the red resolver, for the green field.
	 */
	private static final TitleResolver greenTitleResolver = new TitleResolver()
	{
		@Override
		public int getTitleId(Block block)
		{
			int titleId = 0;
			
			switch (block.getOffset(1)) {
				case 0:
					titleId = R.string.title_left_led_green_variation;
					break;
				case 1:
					titleId = R.string.title_right_led_green_variation;
					break;
				case 2:
					titleId = R.string.title_both_leds_green_variation;
					break;
			}
			
			return titleId;
		}
	};
	
	/**
	 * Uses the same side mapping again, for the blue field.
	 */
	private static final TitleResolver blueTitleResolver = new TitleResolver()
	{
		@Override
		public int getTitleId(Block block)
		{
			int titleId = 0;
			
			switch (block.getOffset(1)) {
				case 0:
					titleId = R.string.title_left_led_blue_variation;
					break;
				case 1:
					titleId = R.string.title_right_led_blue_variation;
					break;
				case 2:
					titleId = R.string.title_both_leds_blue_variation;
					break;
			}
			
			return titleId;
		}
	};
	
	private static final int[] titleIds = { R.string.block_hamster_s_change_led_by_rgb1, R.string.block_hamster_s_change_led_by_rgb2 };
	
	public ChangeLedByRgbBlock(Context context)
	{
		// Defaults to side 0, with only red raised by 10.
		this(context, 0, 10, 0, 0);
	}
	
	public ChangeLedByRgbBlock(Context context, int direction, int r, int g, int b)
	{
		super(context, 4, titleIds);
		
		addParam(new ArrayChoiceValue(BlockDefaults.getSideChoices(context), direction));
		addParam(new RangedNumberVariable(redTitleResolver, 0, r));
		addParam(new RangedNumberVariable(greenTitleResolver, 0, g));
		addParam(new RangedNumberVariable(blueTitleResolver, 0, b));
	}
	
	private ChangeLedByRgbBlock(ChangeLedByRgbBlock source)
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
		String r = getTextAt(2, generator);
		String g = getTextAt(3, generator);
		String b = getTextAt(4, generator);
		// The side is not passed as a template argument; formatHardware receives the block itself
		// alongside the three colour texts.
		return generator.formatHardware(34144307, this, new String[] { r, g, b });
	}
	
	@Override
	public void setViewAt(BlockView view, int offset)
	{
		super.setViewAt(view, offset);
		
		// Changing the side choice refreshes the labels, so the label chosen by getLabelIndex
		// follows the new side.
		if (offset == 1) {
			refreshLabels(view);
		}
	}
	
	@Override
	public int getLabelIndex(boolean collapsed)
	{
		// Example: side 2 (both LEDs) picks the second title, and sides 0 and 1 pick the first.
		return getIntParam(1, collapsed) != 2 ? 0 : 1;
	}
	
	@Override
	public boolean canLeave(StackController stackController)
	{
		BaseHardware sensor = getSensor();
		
		if (sensor!=null) {
			// The colour amounts are read as integers. Any side outside 0 to 2 sends nothing, and
			// true is still returned.
			int led = getOffset(1);
			int r = getIntParamValue(2);
			int g = getIntParamValue(3);
			int b = getIntParamValue(4);
			
			switch (led) {
			case 0:
				sensor.changeLeftLedBy(r, g, b);
				break;
			case 1:
				sensor.changeRightLedBy(r, g, b);
				break;
			case 2:
				sensor.changeBothLedsBy(r, g, b);
				break;
			default:
				break;
			}
		}
		
		return true;
	}
	
	public ChangeLedByRgbBlock duplicate()
	{
		return new ChangeLedByRgbBlock(this);
	}
}
