/*
 * Brick block that changes the speed of the left wheel, the right wheel or both wheels of a
 * Hamster S by a percentage. Parameter 1 is the wheel choice and parameter 2 is the float amount.
 * The choice sets the title of the amount field, which block label is shown, the code template and
 * the sensor call. The block also reads the wheel choice from projects saved in version 1, whose
 * stored names differ from the current ones.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataHandler;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.resolvers.TitleResolver;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.view.BlockView;
import org.xmlpull.v1.XmlPullParser;

import school.hamster.android.stack.R;

public final class ChangeWheelByBlock extends HamsterSBrickBlock
{
	/**
	 * Titles the amount field by wheel choice; an unknown choice gives 0.
	 */
	private static final TitleResolver wheelTitleResolver = new TitleResolver()
	{
		@Override
		public int getTitleId(Block block)
		{
			int titleId = 0;
			
			switch (block.getOffset(1)) {
			case 0:
				titleId = R.string.title_left_wheel_velocity_variation;
				break;
			case 1:
				titleId = R.string.title_right_wheel_velocity_variation;
				break;
			case 2:
				titleId = R.string.title_both_wheels_velocity_variation;
				break;
			default:
				titleId = 0;
				break;
			}
			
			return titleId;
		}
	};
	
	private static final int[] titleIds = { R.string.block_change_wheel_by1, R.string.block_change_wheel_by2 };
	
	public ChangeWheelByBlock(Context context)
	{
		// Defaults to the left wheel and a change of 10 percent.
		this(context, 0, 10);
	}
	
	public ChangeWheelByBlock(Context context, int direction, float value)
	{
		super(context, 3, titleIds);
		
		addParam(new ArrayChoiceValue(BlockDefaults.getSideChoices(context), direction));
		addParam(new FloatValue(wheelTitleResolver, R.string.unit_perc, value));
	}
	
	private ChangeWheelByBlock(ChangeWheelByBlock source)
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
		int wheel = getOffset(1);
		String value = getTextAt(2, generator);
		
		String code = "";
		
		// An unknown wheel choice yields empty code.
		switch (wheel) {
		case 0:
			code = generator.formatHardware(33816603, this, new String[] { value });
			break;
		case 1:
			code = generator.formatHardware(33816604, this, new String[] { value });
			break;
		case 2:
			code = generator.formatHardware(33816605, this, new String[] { value });
			break;
		}
		
		return code;
	}
	
	@Override
	protected void parseChild(Context context, XmlPullParser parser, StackProject project, BlockContainer view, DataHandler handler)
	{
		// Version 1 projects are handled entirely here and never reach the superclass parser.
		if (project.getVersion()==1) {
			String wheel = parser.getAttributeValue(null, "value");
			
			// Without a value attribute, the choice keeps its current selection.
			if (wheel!=null) {
				// Example: a stored "right wheel" becomes "right" before selection, and any other
				// string is passed on unchanged.
				if (wheel.equals("left wheel")) {
					wheel = "left";
				}
				else if (wheel.equals("right wheel")) {
					wheel = "right";
				}
				else if (wheel.equals("both wheels")) {
					wheel = "both";
				}
				
				// Parameter 1 was added as an ArrayChoiceValue, which is why this cast holds.
				ArrayChoiceValue param = (ArrayChoiceValue) getParamInfo(1);
				param.selectByValue(wheel);
			}
		}
		else {
			super.parseChild(context, parser, project, view, handler);
		}
	}
	
	@Override
	public void setViewAt(BlockView view, int offset)
	{
		super.setViewAt(view, offset);
		
		// Refreshes the labels when the view of the wheel choice is set, so getLabelIndex is
		// applied to the new choice.
		if (offset == 1) {
			refreshLabels(view);
		}
	}
	
	@Override
	public int getLabelIndex(boolean collapsed)
	{
		// Choice 2, both wheels, selects the second label; choices 0 and 1 select the first.
		return getIntParam(1, collapsed) != 2 ? 0 : 1;
	}
	
	@Override
	public boolean canLeave(StackController stackController)
	{
		BaseHardware sensor = getSensor();
		
		if (sensor!=null) {
			int wheel = getOffset(1);
			float variation = getFloatParam(2);
			
			switch (wheel) {
			case 0:
				sensor.changeLeftWheelBy(variation);
				break;
			case 1:
				sensor.changeRightWheelBy(variation);
				break;
			case 2:
				sensor.changeBothWheelsBy(variation);
				break;
			default:
				break;
			}
		}
		
		return true;
	}
	
	public ChangeWheelByBlock duplicate()
	{
		return new ChangeWheelByBlock(this);
	}
}
