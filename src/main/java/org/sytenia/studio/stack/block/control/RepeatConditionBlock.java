/*
 * Repeats its child blocks either while or until a boolean condition holds, with a choice
 * parameter selecting the mode. canLeave tests the condition once per pass, guarded by
 * conditionChecked. A matching condition lets the loop be left at once; otherwise the decision is
 * deferred to the base class. restart clears the guard so the next pass tests again, and nextBlock
 * walks the children in order, then wraps to index 0 and returns the loop block itself.
 */
package org.sytenia.studio.stack.block.control;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.ParenthesisBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.BooleanValue;

import school.hamster.android.stack.R;

public final class RepeatConditionBlock extends RepeatBlock implements ParenthesisBlock {
	private static final int[] labelIds = { R.string.block_repeat_condition };

	/**
	 * Set by the first canLeave call after a restart, so the condition is tested only once per
	 * pass.
	 */
	private boolean conditionChecked;

	public RepeatConditionBlock(final Context context) {
		this(context, 0);
	}

	public RepeatConditionBlock(final Context context, final int type) {
		super(context, labelIds);
		// Parameter 0 is the mode offset (type) and parameter 1 is the boolean condition;
		// formatText and canLeave read them by these indices.
		addParam(new ArrayChoiceValue(BlockDefaults.getConditionTypes(context), type));
		addParam(new BooleanValue(R.string.title_boolean, true));
	}

	private RepeatConditionBlock(final RepeatConditionBlock src) {
		super(src);
	}

	// ===========================================
	// methods (Block)
	// ===========================================

	@Override
	protected Block nextBlock() {
		// Example with 3 children: reaching index 1 or 2 returns that child, and the increment to
		// 3 resets the index to 0 and returns this block. With no children, every call takes the
		// reset path.
		if (++this.currentIndex >= getBlockCount()) {
			this.currentIndex = 0;
		} else {
			return getBlock(this.currentIndex);
		}
		return this;
	}

	public RepeatConditionBlock copyBlock() {
		return new RepeatConditionBlock(this);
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
		final int type = getOffset(0);
		final String condition = getTextAt(1, generator);

		// Any offset other than 0 or 1 yields an empty string.
		switch (type) {
		case 0:
			return generator.format(208, condition);

		case 1:
			return generator.format(209, condition);
		}

		return "";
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
	public boolean canLeave(final StackController controller) {
		if (! this.conditionChecked) {
			this.conditionChecked = true;

			final int type = getOffset(0);
			final boolean result = hasFlag(1);
			// Type 0 leaves when the condition is true; any other type leaves when it is false.
			// For example, type 1 with the condition false returns true here without asking the
			// base class.
			if (((type == 0) && result) || ((type != 0) && !result)) {
				return true;
			}
		}

		// Every later call in the same pass also lands here, because the guard is already set.
		return super.canLeave(controller);
	}

	@Override
	protected void restart(final StackController controller) {
		super.restart(controller);
		this.conditionChecked = false;
	}
}
