/*
 * A ControlDoubleStack that steps its two bodies side by side. On each canLeave it steps whichever
 * body has not reported isDirty(). Mode 0 finishes once both bodies are dirty. Mode 1 halts the
 * block and both bodies as soon as either one is dirty. formatText uses template 215 or 216,
 * formatHtml uses 217 and formatCode uses 218.
 */
package org.sytenia.studio.stack.block.control;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.value.ArrayChoiceValue;

import school.hamster.android.stack.R;

public final class ExecuteUntilParallelBlock extends ControlDoubleStack {
	private static final int[] labelResIds = {R.string.block_execute_until_parallel};

	public ExecuteUntilParallelBlock(final Context context) {
		this(context, 0);
	}

	public ExecuteUntilParallelBlock(final Context context, final int choice) {
		super(context, labelResIds);
		// Mode 0 (the default) waits for both bodies. Any other index ends the block on the first
		// body to become dirty.
		addParam(new ArrayChoiceValue(BlockDefaults.getParallelUntilChoices(context), choice));
	}

	private ExecuteUntilParallelBlock(final ExecuteUntilParallelBlock src) {
		super(src);
	}

	@Override
	protected int getErrorResId() {
		return R.string.error_needs_block_by_execution;
	}

	public ExecuteUntilParallelBlock cloneBlock() {
		return new ExecuteUntilParallelBlock(this);
	}

	@Override
	public Block copy() {
		return cloneBlock();
	}

	@Override
	public String formatText(final SyntaxGenerator generator) {
		final String text;
		switch (getOffset(0)) {
			case 0:
				text = generator.getTemplate(215);
				break;
			case 1:
				text = generator.getTemplate(216);
				break;
			default:
				text = "";
		}
		return text;
	}

	@Override
	public String formatHtml(final SyntaxGenerator generator) {
		return generator.getTemplate(217);
	}

	/**
	 * For example, in mode 0 with body 0 dirty and body 1 not, only body 1 is stepped and the call
	 * returns false. Once both are dirty, it returns true.
	 */
	@Override
	public boolean canLeave(
		final StackController controller) {
		final int option = getOffset(0);
		final ControlStack stack0 = getStack(0);
		final ControlStack stack1 = getStack(1);
		// Both states are read before either body is stepped, so the completion check uses this
		// call's starting state.
		final boolean run0 = stack0.isDirty();
		final boolean run1 = stack1.isDirty();
		if (option == 0) {
			if (run0 && run1) {
				return true;
			}
		} else if (run0 || run1) {
			// halt() reaches both bodies through ControlDoubleStack, so the body that is still
			// running is stopped too.
			halt();
			return true;
		}
		// The results of the bodies' own canLeave calls are not used. Completion is decided only
		// by isDirty() on a later call.
		if (!run0) {
			stack0.canLeave(controller);
		}
		if (!run1) {
			stack1.canLeave(controller);
		}
		return false;
	}

	@Override
	public String formatCode(final SyntaxGenerator generator) {
		return generator.getTemplate(218);
	}

	@Override
	public boolean isContainer() {
		return true;
	}
}
