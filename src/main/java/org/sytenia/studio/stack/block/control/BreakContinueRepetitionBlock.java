/*
 * A control brick that ends or restarts the nearest enclosing RepeatBlock. onEnter walks up the
 * owner chain and caches that RepeatBlock. canLeave then calls halt() on it for choice 0 and
 * resetLoop() for any other choice. The block always finishes in one step. formatText maps choice
 * 0 to template 210 and choice 1 to template 211.
 */
package org.sytenia.studio.stack.block.control;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.BasicBrickBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.value.ArrayChoiceValue;

import school.hamster.android.stack.R;

public final class BreakContinueRepetitionBlock extends BasicBrickBlock {
	private static final int[] labelResIds = {R.string.block_break_continue_repetition};

	/**
	 * Found again on every onEnter. It is null when no ancestor is a RepeatBlock, and canLeave
	 * then does nothing.
	 */
	private RepeatBlock repeatBlock;

	public BreakContinueRepetitionBlock(final Context context) {
		this(context, 0);
	}

	/**
	 * Choice 0 (the default) gives the halt branch in canLeave. Any other index gives resetLoop.
	 */
	public BreakContinueRepetitionBlock(final Context context, final int choice) {
		super(context, 2, labelResIds);
		addParam(new ArrayChoiceValue(BlockDefaults.getBreakContinueChoices(context), choice));
	}

	private BreakContinueRepetitionBlock(final BreakContinueRepetitionBlock src) {
		super(src);
	}

	@Override
	public Block copy() {
		return cloneBlock();
	}

	@Override
	public String formatText(final SyntaxGenerator generator) {
		final String text;
		// Any choice other than 0 or 1 produces empty text.
		switch (getOffset(0)) {
			case 0:
				text = generator.getTemplate(210);
				break;
			case 1:
				text = generator.getTemplate(211);
				break;
			default:
				text = "";
		}
		return text;
	}

	@Override
	public void onEnter(final StackController controller) {
		super.onEnter(controller);
		// The walk stops at the first owner that is not a Block, or at the nearest RepeatBlock. So
		// a RepeatBlock nested deeper is never skipped in favour of an outer one.
		Object cur = getOwner();
		while (cur instanceof Block) {
			if (cur instanceof RepeatBlock) {
				break;
			}
			cur = ((Block) cur).getOwner();
		}
		// cur can only end up as a RepeatBlock or as the first owner that is not a Block, so this
		// keeps the RepeatBlock or stores null.
		repeatBlock = cur instanceof RepeatBlock ? (RepeatBlock) cur : null;
	}

	@Override
	public boolean canLeave(final StackController controller) {
		if (repeatBlock != null) {
			// With no enclosing RepeatBlock, neither branch runs, and the block is simply passed.
			if (getOffset(0) == 0) {
				repeatBlock.halt();
			} else {
				repeatBlock.resetLoop();
			}
		}
		return true;
	}

	@Override
	public boolean isSelectable() {
		return true;
	}

	public BreakContinueRepetitionBlock cloneBlock() {
		return new BreakContinueRepetitionBlock(this);
	}
}
