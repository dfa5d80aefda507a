/*
 * Base for number hardware blocks whose reading is a float, where every read calls readFloat once
 * and shows the HexUtil-formatted value on the monitor.
 */
package org.sytenia.studio.stack.block.hardware;

import android.content.Context;

import org.sytenia.studio.stack.util.Rounding;
import org.sytenia.studio.stack.util.HexUtil;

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

	/**
	 * Subclasses can override this to change both the monitor text and the result of getText.
	 */
	protected String formatFloat(float value)
	{
		return HexUtil.floatToString(value);
	}

	@Override
	public int toInt()
	{
		// The int comes from the rounded float, and toFloat also updates the monitor.
		return Rounding.round(toFloat());
	}

	@Override
	public String getText()
	{
		// Reads once and returns the same string it shows, keeping the monitor and the caller in
		// step.
		String text = formatFloat(readFloat());
		setMonitorText(text);
		return text;
	}

	@Override
	public float toFloat()
	{
		float value = readFloat();
		setMonitorText(formatFloat(value));
		return value;
	}
}
