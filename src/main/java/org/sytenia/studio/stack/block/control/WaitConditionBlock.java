/*
 * Holds the script on this block while or until a boolean condition holds. Parameter 0 selects the
 * mode and parameter 1 is the condition. canLeave reads both on every call and keeps no state
 * between calls, so nothing has to be reset between runs.
 */
package org.sytenia.studio.stack.block.control;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.block.BasicBrickBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.ParenthesisBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.BooleanValue;

import school.hamster.android.stack.R;

public final class WaitConditionBlock extends BasicBrickBlock implements ParenthesisBlock {
	private static final int[] labelIds = { R.string.block_wait_condition };

	public WaitConditionBlock(final Context context) {
		this(context, 0);
	}

	public WaitConditionBlock(final Context context, int type) {
		super(context, 2, labelIds);
		// Parameter 0 is the mode offset and parameter 1 the boolean condition.
		addParam(new ArrayChoiceValue(BlockDefaults.getConditionTypes(context), type));
		addParam(new BooleanValue(R.string.title_boolean, true));
	}

	private WaitConditionBlock(final WaitConditionBlock src) {
		super(src);
	}

	// ===========================================
	// methods (Block)
	// ===========================================

	public WaitConditionBlock copyBlock() {
		return new WaitConditionBlock(this);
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

		// Any type other than 0 or 1 yields an empty string.
		switch (type) {
		case 0:
			return generator.format(206, condition);

		case 1:
			return generator.format(207, condition);
		}
		return "";
	}

	// ===========================================
	// methods (BasicBlock)
	// ===========================================

	@Override
	public boolean canLeave(final StackController controller) {
		final int option = getOffset(0);
		switch (option) {
		case 0: // Wait for Until
			// Until: canLeave returns false, holding the block, for as long as the condition is
			// false.
			return hasFlag(1);

		case 1: // Wait for While
			// While: the block is held for as long as the condition is true.
			return !hasFlag(1);
		}
		// Any other option does not wait at all.
		return true;
	}

	// ===========================================
	// methods (RepeatStack)
	// ===========================================

	@Override
	public boolean isContainer() {
		return true;
	}
}
