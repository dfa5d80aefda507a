/*
 * Holds the script on this block until a boolean condition, parameter 0, becomes true. canLeave
 * simply reports the condition, so it keeps no state and needs no cleanup.
 */
package org.sytenia.studio.stack.block.control;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.BasicBrickBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.ParenthesisBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.value.BooleanValue;

import school.hamster.android.stack.R;

public final class WaitUntilConditionBlock extends BasicBrickBlock implements ParenthesisBlock {
	private static final int[] labelIds = { R.string.block_wait_until_condition };

	public WaitUntilConditionBlock(final Context context) {
		super(context, 2, labelIds);
		// Parameter 0 is the boolean condition that canLeave reads through hasFlag(0).
		addParam(new BooleanValue(R.string.title_boolean, true));
	}

	private WaitUntilConditionBlock(final WaitUntilConditionBlock src) {
		super(src);
	}

	// ===========================================
	// methods (Block)
	// ===========================================

	public WaitUntilConditionBlock copyBlock() {
		return new WaitUntilConditionBlock(this);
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
		// Uses the same template id 206 as WaitConditionBlock uses for option 0.
		return generator.format(206, getTextAt(0, generator));
	}

	// ===========================================
	// methods (BasicBlock)
	// ===========================================

	@Override
	public boolean canLeave(final StackController controller) {
		// Returns false, keeping the script on this block, for as long as flag 0 is clear. There
		// is no timeout.
		return hasFlag(0);
	}

	// ===========================================
	// methods (RepeatStack)
	// ===========================================

	@Override
	public boolean isContainer() {
		return true;
	}
}
