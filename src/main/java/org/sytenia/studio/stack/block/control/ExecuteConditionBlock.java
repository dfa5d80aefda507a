/*
 * A ControlStack whose body runs only while a condition holds. Parameter 0 picks the mode and
 * parameter 1 is a boolean that defaults to true. canLeave checks hasFlag(1) again on every call.
 * Mode 0 steps the body while the flag is off, and any other mode steps it while the flag is on.
 * When the condition fails, the block reports that it can leave and skips its children. formatText
 * picks template 213 or 214 and passes the condition text and an indent. isContainer always
 * returns true, no matter what checkActive last found.
 */
package org.sytenia.studio.stack.block.control;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.HatBlock;
import org.sytenia.studio.stack.block.Stack;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.BooleanValue;

import school.hamster.android.stack.R;

public final class ExecuteConditionBlock extends ControlStack {
	private static final int[] labelResIds = {R.string.block_execute_condition};

	public ExecuteConditionBlock(final Context context) {
		this(context, 0);
	}

	public ExecuteConditionBlock(final Context context, final int choice) {
		super(context, labelResIds);
		addParam(new ArrayChoiceValue(BlockDefaults.getExecuteConditionChoices(context), choice));
		// This boolean sits at parameter index 1, which canLeave reads through hasFlag(1) and
		// formatText reads through getTextAt(1).
		addParam(new BooleanValue(R.string.title_boolean, true));
	}

	private ExecuteConditionBlock(final ExecuteConditionBlock src) {
		super(src);
	}

	@Override
	protected int getErrorResId() {
		return R.string.error_needs_block_by_condition;
	}

	public ExecuteConditionBlock duplicate() {
		return new ExecuteConditionBlock(this);
	}

	@Override
	public Block copy() {
		return duplicate();
	}

	@Override
	public String formatText(final SyntaxGenerator generator) {
		final int choice = getOffset(0);
		final String expr = getTextAt(1, generator);
		String in = "";
		final Stack stack = getStack();
		// Adds a seven-space indent when the enclosing stack starts with a HatBlock. Without a
		// stack, or with another first block, no indent is added.
		if (stack != null && stack.getBlockAt(0) instanceof HatBlock) {
			in = "       ";
		}
		final String text;
		// Any mode other than 0 or 1 gives empty text.
		switch (choice) {
			case 0:
				text = generator.format(213, expr, in);
				break;
			case 1:
				text = generator.format(214, expr, in);
				break;
			default:
				text = "";
		}
		return text;
	}

	@Override
	public boolean canLeave(
		final StackController controller) {
		final boolean status;
		final int offset = getOffset(0);
		// Mode 0 inverts the flag. For example, with the flag on, status is false and the block is
		// left without running its body.
		switch (offset) {
			case 0:
				status = !hasFlag(1);
				break;
			default:
				status = hasFlag(1);
		}
		// When status is false, the body is not stepped and the block reports that it is done.
		return status ? super.canLeave(controller) : true;
	}

	@Override
	public String formatCode(final SyntaxGenerator generator) {
		return generator.getTemplate(218);
	}

	/**
	 * Returns true always, unlike ControlStack, which reports the last checkActive result.
	 */
	@Override
	public boolean isContainer() {
		return true;
	}

	@Override
	public ControlStack cloneBlock() {
		return duplicate();
	}
}
