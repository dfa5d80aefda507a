/*
 * Base for network brick blocks: the context constructor sets category 12 and adds the network
 * icon parameter before any subclass parameters.
 */
package org.sytenia.studio.stack.block.network;

import android.content.Context;

import org.sytenia.studio.stack.block.BasicBrickBlock;

import school.hamster.android.stack.R;

public abstract class NetworkBrickBlock extends BasicBrickBlock
{
	protected NetworkBrickBlock(Context context, int[] titleIds)
	{
		super(context, 12, titleIds);
		addIntParam(1, R.drawable.ic_category_title_network);
	}

	protected NetworkBrickBlock(NetworkBrickBlock block)
	{
		super(block);
	}
}
