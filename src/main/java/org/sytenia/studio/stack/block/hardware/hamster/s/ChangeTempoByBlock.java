/*
 * Brick block that shifts the Hamster S tempo by a number of beats per minute, 20 by default. Its
 * one float parameter goes into the code template in formatText and to the sensor in canLeave.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.value.FloatValue;

import school.hamster.android.stack.R;

public final class ChangeTempoByBlock extends HamsterSBrickBlock
{
	private static final int[] titleIds = { R.string.block_change_tempo_by };
	
	public ChangeTempoByBlock(Context context)
	{
		this(context, 20);
	}
	
	public ChangeTempoByBlock(Context context, float variation)
	{
		super(context, 5, titleIds);
		
		addParam(new FloatValue(R.string.title_tempo_variation, R.string.unit_bpm, variation));
	}
	
	private ChangeTempoByBlock(ChangeTempoByBlock source)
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
		String variation = getTextAt(1, generator);
		// The variation text is the template's only argument.
		return generator.formatHardware(34144319, this, new String[] { variation });
	}
	
	@Override
	public boolean canLeave(StackController stackController)
	{
		BaseHardware sensor = getSensor();
		
		// The shift is applied only when a sensor is connected, and true is returned regardless.
		if (sensor!=null) {
			sensor.changeTempoBy(getFloatParam(1));
		}
		
		return true;
	}
	
	public ChangeTempoByBlock duplicate()
	{
		return new ChangeTempoByBlock(this);
	}
}
