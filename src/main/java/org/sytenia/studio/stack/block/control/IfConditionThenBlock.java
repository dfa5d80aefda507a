/*
 * A ControlStack whose body runs only if its boolean parameter is set when the block is first
 * checked in a run. The first canLeave reads hasFlag(0) and records that the check has been done.
 * If the flag is off, the block is left at once. Otherwise this call and every later one step the
 * body without checking again. cleanup clears the checked state.
 */
package org.sytenia.studio.stack.block.control;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.value.BooleanValue;

import school.hamster.android.stack.R;

public final class IfConditionThenBlock extends ControlStack {
	private static final int[] labelResIds = {R.string.block_if_condition_then};

	/**
	 * Set on the first canLeave of a run and cleared by cleanup, so the condition is read only
	 * once per run.
	 */
	private boolean conditionChecked;

	public IfConditionThenBlock(final Context context) {
		super(context, labelResIds);
		addParam(new BooleanValue(R.string.title_boolean, true));
	}

	private IfConditionThenBlock(final IfConditionThenBlock src) {
		super(src);
	}

	@Override
	protected int getErrorResId() {
		return R.string.error_needs_block_by_condition;
	}

	public IfConditionThenBlock duplicate() {
		return new IfConditionThenBlock(this);
	}

	@Override
	public Block copy() {
		return duplicate();
	}

	@Override
	public String formatText(final SyntaxGenerator generator) {
		final String expr = getTextAt(0, generator);
		return generator.format(204, expr);
	}

	@Override
	public boolean canLeave(
		final StackController controller) {
		boolean status = true;
		// After the first call, status stays true, so later calls always step the body even if the
		// flag changes.
		if (!conditionChecked) {
			conditionChecked = true;
			status = hasFlag(0);
		}
		// A false condition ends the block at once without running any child.
		return status ? super.canLeave(controller) : true;
	}

	@Override
	public void cleanup(final StackController controller) {
		super.cleanup(controller);
		// Cleared after super.cleanup has rewound the body, so the next run checks the condition
		// again.
		conditionChecked = false;
	}

	@Override
	public ControlStack cloneBlock() {
		return duplicate();
	}
}
