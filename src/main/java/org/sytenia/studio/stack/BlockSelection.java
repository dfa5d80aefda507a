package org.sytenia.studio.stack;

import java.util.ArrayList;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.Stack;

public final class BlockSelection {

	private static Block selected;

	public static void reset() {
		selected = null;
	}

	public static void setSelection(ArrayList blocks) {
		if (blocks == null) {
			return;
		}
		int blockCount = blocks.size();
		if (blockCount == 1) {
			// To place only one block, not a stack.
			setSelected((Block) blocks.get(0));
		} else if (blockCount > 1) {
			// Copy all blocks into one stack.
			Stack stack = new Stack();
			// Null entries are skipped, so the stack may hold one block or none. With none, the
			// previous selection stays.
			for (Block o : (ArrayList<Block>) blocks) {
				if (o != null) {
					stack.add(o.copy());
				}
			}
			int stackCount = stack.getBlockCount();
			if (stackCount == 1) {
				// Place only one block, not a stack.
				setSelected(stack.getBlockAt(0));
			} else if (stackCount > 1) {
				// Place all blocks in one stack block.
				selected = stack;
			}
		}
	}

	public static void setSelected(Block block) {
		if (block != null) {
			// Stores a copy, so later edits to the given block do not change the selection.
			selected = block.copy();
		}
	}

	public static void clear() {
		selected = null;
	}

	public static boolean hasSelection() {
		return selected != null;
	}

	/**
	 * Each call returns a new refreshed copy, so the same selection can be placed again. The
	 * stored block is never handed out.
	 */
	public static Block takeSelected() {
		if (selected == null) {
			return null;
		}
		Block copy = selected.copy();
		copy.refresh();
		return copy;
	}

}
