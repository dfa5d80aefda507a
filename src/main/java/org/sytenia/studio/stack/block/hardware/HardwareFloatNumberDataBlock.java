package org.sytenia.studio.stack.block.hardware;

import android.content.Context;

import org.sytenia.studio.stack.util.Rounding;
import org.sytenia.studio.stack.util.HexUtil;

/**
 * Float hardware reading. Each getter reads the hardware once and shows the formatted value.
 */
public abstract class HardwareFloatNumberDataBlock extends HardwareNumberDataBlock
{
	protected HardwareFloatNumberDataBlock(Context context, int blockType, int[] layoutIds, HardwareResourceProvider resources)
	{
		super(context, blockType, layoutIds, resources);
	}

	protected HardwareFloatNumberDataBlock(HardwareFloatNumberDataBlock block)
	{
		super(block);
	}

	protected abstract float readFloat();

	protected String formatFloat(float value)
	{
		return HexUtil.format(value);
	}

	@Override
	public int getInt()
	{
		// The int comes from the rounded float, and getFloat also updates the monitor.
		return Rounding.round(getFloat());
	}

	@Override
	public String getString()
	{
		String text = formatFloat(readFloat());
		setMonitorText(text);
		return text;
	}

	@Override
	public float getFloat()
	{
		float value = readFloat();
		setMonitorText(formatFloat(value));
		return value;
	}
}
