/*
 * Hardware block that also carries the BrickBlock type, adding no behaviour beyond the inherited
 * hardware lookup and flagging.
 */
package org.sytenia.studio.stack.block.hardware;

import android.content.Context;

import org.sytenia.studio.stack.block.BrickBlock;

public abstract class HardwareBrickBlock extends HardwareBlock
	implements BrickBlock
{
	protected HardwareBrickBlock(Context context, int blockType, int[] layoutIds, HardwareResourceProvider resources)
	{
		super(context, blockType, layoutIds, resources);
	}

	protected HardwareBrickBlock(HardwareBrickBlock block)
	{
		super(block);
	}
}
