package org.sytenia.studio.stack.block.hardware;

import android.content.Context;

import org.sytenia.studio.stack.block.NumberDataBlock;

/**
 * Number hardware block. intValue defers to toInt, so each subclass decides whether to round or
 * read an int directly.
 */
public abstract class HardwareNumberDataBlock extends HardwareDataBlock
	implements NumberDataBlock
{
	protected HardwareNumberDataBlock(Context context, int blockType, int[] layoutIds, HardwareResourceProvider resources)
	{
		super(context, blockType, layoutIds, resources);
	}

	protected HardwareNumberDataBlock(HardwareNumberDataBlock block)
	{
		super(block);
	}

	@Override
	public boolean isNumeric()
	{
		return true;
	}

	@Override
	public boolean isBoolean()
	{
		return false;
	}

	@Override
	public int intValue()
	{
		return toInt();
	}
}
