/*
 * Brick block with no parameters that clears the sound on a Hamster S from canLeave. formatText
 * contributes no text to the generated code.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;

import school.hamster.android.stack.R;

public final class ClearSoundBlock extends HamsterSBrickBlock
{
	private static final int[] titleIds = { R.string.block_hardware_clear_sound };
	
	public ClearSoundBlock(Context context)
	{
		super(context, 5, titleIds);
	}
	
	private ClearSoundBlock(ClearSoundBlock source)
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
		return "";
	}
	
	@Override
	public boolean canLeave(StackController stackController)
	{
		BaseHardware sensor = getSensor();
		
		// Without a connected sensor nothing happens, and true is still returned.
		if (sensor!=null) {
			sensor.clearSound();
		}
		
		return true;
	}
	
	/**
	 * Builds the copy through the private copy constructor, which copy also uses.
	 */
	public ClearSoundBlock duplicate()
	{
		return new ClearSoundBlock(this);
	}
}
