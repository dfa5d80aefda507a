/*
 * Runs its child blocks a set number of times, read from parameter 0. nextBlock walks the children
 * and counts each finished pass in iterations. Between passes it wraps back to index 0, and once
 * the count is reached it returns null. cleanup zeroes the counter so the next run starts a fresh
 * count, and the label shown depends on the same parameter.
 */
package org.sytenia.studio.stack.block.control;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.ParenthesisBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.value.RangedNumberVariable;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class RepeatTimesBlock extends RepeatBlock implements ParenthesisBlock {
	private static final int[] labelIds = { R.string.block_repeat_times1, R.string.block_repeat_times2 };

	/**
	 * Counts the passes completed in the current run. Only cleanup resets it.
	 */
	private int iterations;

	public RepeatTimesBlock(final Context context) {
		this(context, 10);
	}

	public RepeatTimesBlock(final Context context, final int times) {
		super(context, labelIds);
		// Parameter 0 is the repeat count. It defaults to 10, and the editor keeps it at 1 or
		// more.
		final RangedNumberVariable value = new RangedNumberVariable(R.string.title_repeat, R.string.unit_times, times);
		value.setMinimum(1);
		addParam(value);
	}

	private RepeatTimesBlock(final RepeatTimesBlock src) {
		super(src);
	}

	// ===========================================
	// methods (Block)
	// ===========================================

	@Override
	protected Block nextBlock() {
		if (++this.currentIndex >= getBlockCount()) {
			// Example: with a count of 3 and 2 children, each time the index reaches 2 one pass is
			// counted. After passes 1 and 2 the index wraps to 0 and this block is returned; after
			// pass 3 iterations is 3 and null ends the loop. Math.max turns a count of 0 or less
			// into a single pass.
			if (++this.iterations >= Math.max(getIntParamValue(0), 1)) {
				return null;
			}
			this.currentIndex = 0;
		} else {
			return getBlock(this.currentIndex);
		}
		return this;
	}

	public RepeatTimesBlock copyBlock() {
		return new RepeatTimesBlock(this);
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
		// Template 202 receives the generator's variable name first and the count text second.
		return generator.format(202, generator.getVariableName(), getTextAt(0, generator));
	}

	// ===========================================
	// methods (ParamBlock)
	// ===========================================

	@Override
	public void setViewAt(final BlockView view, final int viewIndex) {
		// Only view 0 refreshes the labels, because the label choice depends on parameter 0.
		if (viewIndex == 0) {
			refreshLabels(view);
		}
	}

	@Override
	public int getLabelIndex(final boolean forTablet) {
		// Returns label 1 when getBooleanParam(0, forTablet) is true and label 0 otherwise.
		return getBooleanParam(0, forTablet) ? 1 : 0;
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

	// ===========================================
	// methods (ControlStack)
	// ===========================================

	@Override
	public void cleanup(final StackController controller) {
		super.cleanup(controller);
		this.iterations = 0;
	}
}
