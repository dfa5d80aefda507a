/*
 * Base for number hardware blocks whose reading is an int, shown on the monitor in decimal on
 * every read.
 */
package org.sytenia.studio.stack.block.hardware;

import android.content.Context;

public abstract class HardwareIntNumberDataBlock extends HardwareNumberDataBlock
{
	protected HardwareIntNumberDataBlock(Context context, int blockType, int[] layoutIds, HardwareResourceProvider resources)
	{
		super(context, blockType, layoutIds, resources);
	}

	protected HardwareIntNumberDataBlock(HardwareIntNumberDataBlock block)
	{
		super(block);
	}

	protected abstract int readInt();

	protected String formatInt(int value)
	{
		return "" + value;
	}

	@Override
	public int toInt()
	{
		int value = readInt();
		setMonitorText(formatInt(value));
		return value;
	}

	@Override
	public String getText()
	{
		String text = formatInt(readInt());
		setMonitorText(text);
		return text;
	}

	@Override
	public float toFloat()
	{
		// Widens the int reading, so the monitor shows the int text rather than a float form, and
		// a reading of 7 returns 7.0f.
		return toInt();
	}
}
