/*
 * Repeats its child blocks until a boolean condition is true. canLeave tests the condition once
 * per pass, guarded by conditionChecked. A true condition leaves the loop at once; a false one
 * defers to the base class. restart clears the guard for the next pass, while nextBlock walks the
 * children and wraps back to this block after the last.
 */
package org.sytenia.studio.stack.block.control;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.ParenthesisBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.value.BooleanValue;

import school.hamster.android.stack.R;

public final class RepeatUntilConditionBlock extends RepeatBlock implements ParenthesisBlock {
	private static final int[] labelIds = { R.string.block_repeat_until_condition };

	/**
	 * Set on the first canLeave call after a restart, so the condition is read only once per pass.
	 */
	private boolean conditionChecked;

	public RepeatUntilConditionBlock(final Context context) {
		super(context, labelIds);
		addParam(new BooleanValue(R.string.title_boolean, true));
	}

	private RepeatUntilConditionBlock(final RepeatUntilConditionBlock src) {
		super(src);
	}

	// ===========================================
	// methods (Block)
	// ===========================================

	@Override
	protected Block nextBlock() {
		// With 3 children, reaching index 1 or 2 returns that child, and the increment to 3 wraps
		// to 0 and returns this block. An empty body wraps on every call.
		if (++this.currentIndex >= getBlockCount()) {
			this.currentIndex = 0;
		} else {
			return getBlock(this.currentIndex);
		}
		return this;
	}

	public RepeatUntilConditionBlock copyBlock() {
		return new RepeatUntilConditionBlock(this);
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
		// Uses the same template id 208 as RepeatConditionBlock uses for type 0.
		return generator.format(208, getTextAt(0, generator));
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
			// A true condition at the start of a pass leaves the loop without running the body
			// again.
			if (hasFlag(0)) {
				return true;
			}
		}
		return super.canLeave(controller);
	}

	@Override
	protected void restart(final StackController controller) {
		super.restart(controller);
		// Without this reset the condition would never be tested again after the first pass.
		this.conditionChecked = false;
	}
}
