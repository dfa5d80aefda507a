/*
 * A ControlStack that steps its body for a limited number of canLeave calls. The limit comes from
 * the non-negative seconds value in parameter 0, passed through Rounding.roundTimes50. Each call
 * that is under the limit increments iterations and steps the body once. Once the limit is
 * reached, the block reports that it can leave. cleanup rewinds the body and resets the counter,
 * so each run starts again from zero.
 */
package org.sytenia.studio.stack.block.control;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.util.Rounding;
import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class ExecuteForSecsBlock extends ControlStack {
	private static final int[] labelResIds = {R.string.block_execute_for_secs1, R.string.block_execute_for_secs2};

	/**
	 * Counts the canLeave calls that have stepped the body in this run. It is reset only by
	 * cleanup.
	 */
	private int iterations;

	public ExecuteForSecsBlock(final Context context) {
		this(context, 1.0f);
	}

	public ExecuteForSecsBlock(final Context context, final float secs) {
		super(context, labelResIds);
		final FloatValue floatValue = new FloatValue(R.string.title_time, R.string.unit_secs, secs);
		// The editor value cannot go below zero, and canLeave clamps negative values to 0 as well.
		floatValue.setMin(0.0f);
		addParam(floatValue);
	}

	private ExecuteForSecsBlock(final ExecuteForSecsBlock src) {
		super(src);
	}

	@Override
	protected int getErrorResId() {
		return R.string.error_needs_block_by_execution;
	}

	public ExecuteForSecsBlock duplicate() {
		return new ExecuteForSecsBlock(this);
	}

	@Override
	public Block copy() {
		return duplicate();
	}

	@Override
	public String formatText(final SyntaxGenerator generator) {
		final String time = getTextAt(0, generator);
		return generator.format(212, time);
	}

	/**
	 * Only changes to parameter 0 refresh the labels. Other offsets leave the view unchanged.
	 */
	@Override
	public void setViewAt(final BlockView view, final int offset) {
		if (offset == 0) {
			refreshLabels(view);
		}
	}

	/**
	 * Picks label index 1 when getBooleanParam(0, minimum) is true and 0 otherwise.
	 */
	@Override
	public int getLabelIndex(final boolean minimum) {
		return getBooleanParam(0, minimum) ? 1 : 0;
	}

	@Override
	public boolean canLeave(
		final StackController controller) {
		float secs = getFloatParam(0);
		if (secs < 0) {
			secs = 0;
		}
		// For example, if this gives 3, calls 1 to 3 each step the body and call 4 returns true
		// without stepping it. If it gives 0, the first call returns true.
		final int count = Rounding.roundTimes50(secs);
		boolean status = true;
		if (iterations < count) {
			iterations++;
			// If the body finishes before the limit is reached, its true result ends this block
			// early.
			status = super.canLeave(controller);
		}
		return status;
	}

	@Override
	public String formatCode(final SyntaxGenerator generator) {
		return generator.getTemplate(218);
	}

	@Override
	public void cleanup(final StackController controller) {
		super.cleanup(controller);
		// Reset after super.cleanup, which also rewinds the body to its first child.
		iterations = 0;
	}

	@Override
	public boolean isContainer() {
		return true;
	}

	@Override
	public ControlStack cloneBlock() {
		return duplicate();
	}
}
