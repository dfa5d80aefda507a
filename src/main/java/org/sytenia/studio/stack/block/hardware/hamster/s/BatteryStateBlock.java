/*
 * Boolean data block that reports whether a connected Hamster S device is in the battery state
 * chosen by its one choice parameter. readBoolean compares that choice with the state the sensor
 * reports, and the copy methods all build a new block through the private copy constructor.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.value.ArrayChoiceValue;

import school.hamster.android.stack.R;

public final class BatteryStateBlock extends HamsterSBooleanDataBlock
{
	private static final int[] titleIds = { R.string.block_battery_state };
	
	public BatteryStateBlock(Context context)
	{
		this(context, 0);
	}
	
	public BatteryStateBlock(Context context, int battery)
	{
		super(context, 7, titleIds);
		
		// The chosen index is 0 when the one-argument constructor is used, and it is later read
		// back as parameter 1.
		addParam(new ArrayChoiceValue(BlockDefaults.getBatteryStateChoices(context), battery));
	}
	
	@Override
	protected boolean readBoolean()
	{
		boolean returnValue = false;
		BaseHardware sensor = getSensor();
		
		// With no sensor connected, the result stays false.
		if (sensor != null) {
			int id = getOffset(1);
			
			// the choice order is the reverse of the hardware's battery state values
			switch (id) {
				case 0:
					// Example: choice 0 is true only when the device reports state 2.
					if (sensor.getBatteryState() == 2) {
						returnValue = true;
					}
					break;
				case 1:
					if (sensor.getBatteryState() == 1) {
						returnValue = true;
					}
					break;
				case 2:
					if (sensor.getBatteryState() == 0) {
						returnValue = true;
					}
					break;
				default:
					break;
			}
		}
		
		return returnValue;
	}
	
	private BatteryStateBlock(BatteryStateBlock source)
	{
		super(source);
	}
	
	@Override
	public Block copy()
	{
		return duplicate();
	}
	
	public BatteryStateBlock duplicate()
	{
		return new BatteryStateBlock(this);
	}
	
	@Override
	public String formatText(SyntaxGenerator generator)
	{
		return "";
	}
	
	public DataBlock copyData()
	{
		return duplicate();
	}
}
