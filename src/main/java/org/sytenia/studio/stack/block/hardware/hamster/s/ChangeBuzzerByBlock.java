/*
 * Brick block that shifts the Hamster S buzzer pitch by a number of hertz, 10 by default.
 * formatText formats the single float parameter into code, and canLeave sends it to the sensor.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.value.FloatValue;

import school.hamster.android.stack.R;

public final class ChangeBuzzerByBlock extends HamsterSBrickBlock
{
	private static final int[] titleIds = { R.string.block_change_buzzer_by };
	
	public ChangeBuzzerByBlock(Context context)
	{
		this(context, 10);
	}
	
	public ChangeBuzzerByBlock(Context context, float value)
	{
		super(context, 5, titleIds);
		
		addParam(new FloatValue(R.string.title_pitch_variation, R.string.unit_hz, value));
	}
	
	private ChangeBuzzerByBlock(ChangeBuzzerByBlock source)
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
		String value = getTextAt(1, generator);
		// The pitch text is passed as the template's only argument.
		return generator.formatHardware(33816619, this, new String[] { value });
	}
	
	@Override
	public boolean canLeave(StackController stackController)
	{
		// Returns true in every case; without a connected sensor, the change is skipped.
		BaseHardware sensor = getSensor();
		
		if (sensor!=null) {
			sensor.changeBuzzerBy(getFloatParam(1));
		}
		
		return true;
	}
	
	public ChangeBuzzerByBlock duplicate()
	{
		return new ChangeBuzzerByBlock(this);
	}
}
