/*
 * Stops scripts when it runs. A choice parameter picks one of three scopes: all stacks in the
 * current container, only the stack holding this block, or the other stacks under the same header.
 * canLeave performs the halt and then always lets control move on. The same option decides whether
 * the block is selectable, and selectability in turn decides whether setViewAt draws the brick as
 * a terminator.
 */
package org.sytenia.studio.stack.block.control;

import android.content.Context;

import java.util.ArrayList;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.block.BasicBrickBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.Stack;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.view.BlockView;
import org.sytenia.studio.stack.view.BrickView;

import school.hamster.android.stack.R;

public final class StopScriptBlock extends BasicBrickBlock {
	private static final int[] labelIds = { R.string.block_stop_script };

	public StopScriptBlock(final Context context) {
		this(context, 0);
	}

	public StopScriptBlock(final Context context, final int option) {
		super(context, 2, labelIds);
		// Parameter 0 is the stop option, and formatText, canLeave and isSelectable all switch on
		// its offset.
		addParam(new ArrayChoiceValue(BlockDefaults.getStopOptions(context), option));
	}

	private StopScriptBlock(final StopScriptBlock src) {
		super(src);
	}

	// ===========================================
	// methods (Block)
	// ===========================================

	@Override
	public Block copy() {
		return copyBlock();
	}

	// ===========================================
	// methods (BasicStack)
	// ===========================================

	@Override
	public String formatText(final SyntaxGenerator generator) {
		// Any offset outside 0 to 2 yields an empty string.
		switch (getOffset(0)) {
		case 0: // all scripts
			return generator.getTemplate(219);

		case 1: // this script
			return generator.getTemplate(220);

		case 2: // other scripts
			return generator.getTemplate(221);
		}

		return "";
	}

	@Override
	public void setViewAt(final BlockView blockView, final int viewIndex) {
		final BrickView view = (BrickView) blockView;
		// Options 0 and 1 draw the brick as a terminator; option 2 does not.
		view.setTerminator(isSelectable());
		view.refreshBackground();
	}

	// ===========================================
	// methods (BasicBlock)
	// ===========================================

	@Override
	public boolean canLeave(final StackController controller) {
		switch (getOffset(0)) {
		case 0: // all scripts
			{
				// When there is no current container, nothing is halted.
				final BlockContainer container = BlockContainer.getCurrent();
				if (container != null) {
					ArrayList<Block> blocks = container.getBlocks();
					// Every Stack in the container is halted, including the one running this
					// block.
					for (final Block block : blocks) {
						if (block instanceof Stack) {
							((Stack) block).halt();
						}
					}
				}
			}
			break;

		case 1: // this script
			{
				// When this block belongs to no stack, nothing is halted.
				final Stack stack = getStack();
				if (stack != null) {
					stack.halt();
				}
			}
			break;

		case 2: // other scripts
			{
				final Stack stack = getStack();
				if (stack != null) {
					// The own stack is skipped by identity comparison, so only its siblings under
					// the header are halted.
					ArrayList<Block> blocks = stack.getHeader().getBlocks();
					for (final Block block : blocks) {
						if (block != stack && block instanceof Stack) {
							((Stack) block).halt();
						}
					}
				}
			}
			break;
		}
		// Always returns true, even right after halting, and an offset outside 0 to 2 halts
		// nothing.
		return true;
	}

	// ===========================================
	// methods
	// ===========================================

	@Override
	public boolean isSelectable() {
		final int mode = getOffset(0);
		// Only the all-scripts and this-script options count as selectable.
		return ((mode == 0) || (mode == 1));
	}

	// ===========================================
	// methods (Block)
	// ===========================================

	public StopScriptBlock copyBlock() {
		return new StopScriptBlock(this);
	}
}
