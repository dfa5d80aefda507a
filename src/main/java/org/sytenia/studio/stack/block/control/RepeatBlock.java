/*
 * Base class for the loop blocks. It supplies the error resource they share and a way to end the
 * current pass of the body early.
 */
package org.sytenia.studio.stack.block.control;

import android.content.Context;

import school.hamster.android.stack.R;

public abstract class RepeatBlock extends ControlStack {
	protected RepeatBlock(final Context context, final int[] labelIds) {
		super(context, labelIds);
	}

	protected RepeatBlock(final RepeatBlock src) {
		super(src);
	}

	// ===========================================
	// methods (ControlStack)
	// ===========================================

	@Override
	protected int getErrorResId() {
		return R.string.error_needs_block_by_repeat;
	}

	// ===========================================
	// methods
	// ===========================================

	public void resetLoop() {
		// The next nextBlock call increments the index before comparing it. Setting the index to
		// the block count here therefore makes that call take the end-of-pass path at once.
		this.currentIndex = getBlockCount();
	}
}
