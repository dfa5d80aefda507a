/*
 * Base for hardware blocks whose reading is text, which callers may also read as a number parsed
 * from that text.
 */
package org.sytenia.studio.stack.block.hardware;

import android.content.Context;

import org.sytenia.studio.stack.block.StringDataBlock;
import org.sytenia.studio.stack.util.Rounding;

public abstract class HardwareStringDataBlock extends HardwareDataBlock
	implements StringDataBlock
{
	protected HardwareStringDataBlock(Context context, int blockType, int[] layoutIds, HardwareResourceProvider resources)
	{
		super(context, blockType, layoutIds, resources);
	}

	protected HardwareStringDataBlock(HardwareStringDataBlock block)
	{
		super(block);
	}

	protected abstract String readText();

	@Override
	public boolean isNumeric()
	{
		// Reads the text again on each call, and any parse failure, including null text, makes the
		// block non-numeric.
		String text = readText();
		try
		{
			Float.parseFloat(text);
			return true;
		} catch (Exception e)
		{
			return false;
		}
	}

	@Override
	public boolean isBoolean()
	{
		return false;
	}

	@Override
	public int toInt()
	{
		// Rounds the parsed float, so unparsable text gives 0 while the monitor shows the raw
		// text.
		return Rounding.round(toFloat());
	}

	@Override
	public String getText()
	{
		// Returns the raw reading unchanged and shows it as is.
		String text = readText();
		setMonitorText(text);
		return text;
	}

	@Override
	public int intValue()
	{
		return toInt();
	}

	@Override
	public float toFloat()
	{
		// Unparsable text gives 0. Float.parseFloat trims spaces, so " 2.5" gives 2.5 and "abc"
		// gives 0. getText also shows the raw text.
		float value = 0;
		String text = getText();
		try
		{
			value = Float.parseFloat(text);
		} catch (Exception ignored)
		{
		}
		return value;
	}
}
