/*
 * Brick block that turns off the left LED, the right LED or both LEDs of a Hamster S according to
 * one side choice, which is read back as parameter 1. The same choice picks the code template,
 * which of the two block labels is shown, and the sensor call.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class ClearLedBlock extends HamsterSBrickBlock
{
	private static final int[] titleIds = { R.string.block_clear_led1, R.string.block_clear_led2 };
	
	public ClearLedBlock(Context context)
	{
		this(context, 0);
	}
	
	public ClearLedBlock(Context context, int type)
	{
		super(context, 4, titleIds);
		
		addParam(new ArrayChoiceValue(BlockDefaults.getSideChoices(context), type));
	}
	
	private ClearLedBlock(ClearLedBlock source)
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
		String code = "";
		
		// Only sides 0 to 2 have templates, so any other value gives empty code.
		switch (getOffset(1)) {
		case 0:
			code = generator.formatHardware(33816615, this);
			break;
		case 1:
			code = generator.formatHardware(33816616, this);
			break;
		case 2:
			code = generator.formatHardware(33816617, this);
			break;
		}
		
		return code;
	}
	
	@Override
	public void setViewAt(BlockView view, int offset)
	{
		super.setViewAt(view, offset);
		
		// Setting the view of the side choice refreshes the labels, so the label shown tracks the
		// choice.
		if (offset == 1) {
			refreshLabels(view);
		}
	}
	
	@Override
	public int getLabelIndex(boolean collapsed)
	{
		// Side 2, both LEDs, picks the second label; the other sides pick the first.
		return getIntParam(1, collapsed) != 2 ? 0 : 1;
	}
	
	@Override
	public boolean canLeave(StackController stackController)
	{
		BaseHardware sensor = getSensor();
		
		if (sensor!=null) {
			// A side with no match clears nothing, and true is returned even without a sensor.
			switch (getOffset(1)) {
			case 0:
				sensor.clearLeftLed();
				break;
			case 1:
				sensor.clearRightLed();
				break;
			case 2:
				sensor.clearBothLeds();
				break;
			}
		}
		
		return true;
	}
	
	public ClearLedBlock duplicate()
	{
		return new ClearLedBlock(this);
	}
}
