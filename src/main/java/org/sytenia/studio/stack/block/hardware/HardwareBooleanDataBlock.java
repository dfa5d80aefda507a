/*
 * Base for hardware blocks that report a true/false reading. Each of toBoolean, getText and
 * intValue calls readBoolean once, shows the formatted text on the monitor and returns the value
 * in its own form.
 */
package org.sytenia.studio.stack.block.hardware;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.block.BooleanDataBlock;

public abstract class HardwareBooleanDataBlock extends HardwareDataBlock
	implements BooleanDataBlock
{
	protected HardwareBooleanDataBlock(Context context, int blockType, int[] layoutIds, HardwareResourceProvider resources)
	{
		super(context, blockType, layoutIds, resources);
	}

	protected HardwareBooleanDataBlock(HardwareBooleanDataBlock block)
	{
		super(block);
	}

	protected abstract boolean readBoolean();

	/**
	 * Subclasses can override this to change both the monitor text and the value returned by
	 * getText.
	 */
	protected String formatBoolean(boolean value)
	{
		return BlockDefaults.toText(value);
	}

	@Override
	public boolean isNumeric()
	{
		return false;
	}

	@Override
	public boolean isBoolean()
	{
		return true;
	}

	@Override
	public boolean toBoolean()
	{
		boolean value = readBoolean();
		setMonitorText(formatBoolean(value));
		return value;
	}

	@Override
	public String getText()
	{
		String text = formatBoolean(readBoolean());
		setMonitorText(text);
		return text;
	}

	@Override
	public int intValue()
	{
		boolean value = readBoolean();
		setMonitorText(formatBoolean(value));
		return value ? 1 : 0;
	}
}
