/*
 * Shared base for the event blocks that begin a stack: a BasicBrickBlock built with a fixed 1 and
 * the given resource ids, tagged as a WhenBlock.
 */
package org.sytenia.studio.stack.block.event;

import android.content.Context;

import org.sytenia.studio.stack.block.BasicBrickBlock;
import org.sytenia.studio.stack.block.WhenBlock;

public abstract class WhenEventBlock extends BasicBrickBlock implements WhenBlock {

	protected WhenEventBlock(Context context, int[] resIds) {
		super(context, 1, resIds);
	}

	protected WhenEventBlock(WhenEventBlock source) {
		super(source);
	}
}
