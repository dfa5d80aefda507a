/*
 * Base for brick blocks that only forwards type and label ids to BasicBlock; the Context arguments
 * are not used.
 */
package org.sytenia.studio.stack.block;

import android.content.Context;

public abstract class BasicBrickBlock extends BasicBlock implements BrickBlock {
	protected BasicBrickBlock(Context context, int type) {
		super(type);
	}

	protected BasicBrickBlock(Context context, int type, int[] range) {
		super(type, range);
	}

	protected BasicBrickBlock(BasicBrickBlock other) {
		super(other);
	}

}
