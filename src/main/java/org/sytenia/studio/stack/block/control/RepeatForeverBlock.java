/*
 * Loops over its child blocks with no end condition. nextBlock steps through the children; once
 * past the last one, it wraps to index 0 and returns the loop block itself rather than null. The
 * block therefore never signals completion through nextBlock.
 */
package org.sytenia.studio.stack.block.control;

import android.content.Context;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;

import school.hamster.android.stack.R;

public final class RepeatForeverBlock extends RepeatBlock {
	private static final int[] labelIds = { R.string.block_repeat_forever };

	public RepeatForeverBlock(final Context context) {
		super(context, labelIds);
	}

	private RepeatForeverBlock(final RepeatForeverBlock src) {
		super(src);
	}

	// ===========================================
	// methods (Block)
	// ===========================================

	@Override
	protected Block nextBlock() {
		// With 2 children, reaching index 1 returns the second child, and the increment to 2 wraps
		// to 0 and returns this block. resetLoop sets the index so that the next call wraps
		// immediately.
		if (++this.currentIndex >= getBlockCount()) {
			this.currentIndex = 0;
		} else {
			return getBlock(this.currentIndex);
		}
		return this;
	}

	public RepeatForeverBlock copyBlock() {
		return new RepeatForeverBlock(this);
	}

	@Override
	public Block copy() {
		return copyBlock();
	}

	// ===========================================
	// methods (BasicStack)
	// ===========================================

	@Override
	public String formatText(final SyntaxGenerator generator) {
		// The block takes no parameters, so its text is always the same template.
		return generator.getTemplate(203);
	}

	// ===========================================
	// methods (RepeatStack)
	// ===========================================

	@Override
	public boolean isContainer() {
		return true;
	}

	@Override
	public ControlStack cloneBlock() {
		return copyBlock();
	}
}
