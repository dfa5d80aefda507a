/*
 * Brick block that changes the left and right wheel speeds of a Hamster S by two separate amounts,
 * both shown in percent. The two float parameters are 10 each by default, and they feed both the
 * generated code and the direct sensor call.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.value.FloatValue;

import school.hamster.android.stack.R;

public final class ChangeBothWheelsByBlock extends HamsterSBrickBlock
{
	private static final int[] titleIds = { R.string.block_change_wheels_by_left_right };
	
	public ChangeBothWheelsByBlock(Context context)
	{
		this(context, 10, 10);
	}
	
	public ChangeBothWheelsByBlock(Context context, float wheelLeft, float wheelRight)
	{
		super(context, 3, titleIds);
		
		addParam(new FloatValue(R.string.title_left_wheel_velocity_variation, R.string.unit_perc, wheelLeft));
		addParam(new FloatValue(R.string.title_right_wheel_velocity_variation, R.string.unit_perc, wheelRight));
	}
	
	private ChangeBothWheelsByBlock(ChangeBothWheelsByBlock source)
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
		String wheelLeft = getTextAt(1, generator);
		String wheelRight = getTextAt(2, generator);
		// Parameter 1 is the left amount and parameter 2 the right amount, and the template
		// receives them in that order.
		return generator.formatHardware(33816601, this, new String[] { wheelLeft, wheelRight });
	}
	
	@Override
	public boolean canLeave(StackController stackController)
	{
		// The change is sent from canLeave at once, and true is returned even when no sensor is
		// connected.
		BaseHardware sensor = getSensor();
		
		if (sensor!=null) {
			sensor.changeWheelsBy(getFloatParam(1), getFloatParam(2));
		}
		
		return true;
	}
	
	public ChangeBothWheelsByBlock duplicate()
	{
		return new ChangeBothWheelsByBlock(this);
	}
}
