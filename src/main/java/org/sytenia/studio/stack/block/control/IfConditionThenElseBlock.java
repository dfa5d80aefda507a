/*
 * Runs an if-then-else block that holds two child stacks and uses one boolean parameter to pick
 * which of them runs. The first canLeave call of a run evaluates the condition once and caches the
 * chosen stack. Later calls only ask that cached stack whether it can be left, so changing the
 * condition mid-run does not switch branches. cleanup clears the cache so the next run evaluates
 * the condition again.
 */
package org.sytenia.studio.stack.block.control;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.value.BooleanValue;

import school.hamster.android.stack.R;

public final class IfConditionThenElseBlock extends ControlDoubleStack {
	/**
	 * Only the first label part is listed here; getExtraCount returns the resource id of the
	 * second part.
	 */
	private static final int[] labelIds = { R.string.block_if_condition_then_else1 };

	/**
	 * Holds the branch picked by the first canLeave call of a run. It stays null if that stack
	 * slot is empty, and canLeave then treats the block as finished.
	 */
	private ControlStack chosenBranch;
	private boolean evaluated;

	public IfConditionThenElseBlock(final Context context) {
		super(context, labelIds);
		addParam(new BooleanValue(R.string.title_boolean, true));
	}

	private IfConditionThenElseBlock(final IfConditionThenElseBlock src) {
		super(src);
	}

	// ===========================================
	// getters / setters
	// ===========================================

	@Override
	public int getExtraCount() {
		return R.string.block_if_condition_then_else2;
	}

	// ===========================================
	// methods (Block)
	// ===========================================

	public IfConditionThenElseBlock copyBlock() {
		return new IfConditionThenElseBlock(this);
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
		return generator.format(204, getTextAt(0, generator));
	}

	@Override
	public String formatHtml(final SyntaxGenerator generator) {
		return generator.getTemplate(205);
	}

	@Override
	public boolean canLeave(final StackController controller) {
		// the condition is evaluated once per run and picks the branch to execute
		if (! this.evaluated) {
			this.evaluated = true;
			// When hasFlag(0) is true, stack 0 (then) is chosen; when it is false, stack 1 (else)
			// is chosen.
			if (hasFlag(0)) {
				this.chosenBranch = getStack(0);
			} else {
				this.chosenBranch = getStack(1);
			}
		}

		// If the chosen slot holds no stack there is nothing to run, so the block can be left at
		// once; otherwise leaving waits on that branch.
		return (this.chosenBranch == null) ? true : this.chosenBranch.canLeave(controller);
	}

	@Override
	public void cleanup(final StackController controller) {
		super.cleanup(controller);
		// Both fields must be reset. Otherwise the next run would reuse the previous branch
		// without reading the condition again.
		this.evaluated = false;
		this.chosenBranch = null;
	}

	// ===========================================
	// methods (ControlStack)
	// ===========================================

	@Override
	protected int getErrorResId() {
		return R.string.error_needs_block_by_condition;
	}
}
