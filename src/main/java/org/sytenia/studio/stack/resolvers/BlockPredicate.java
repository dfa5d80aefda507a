package org.sytenia.studio.stack.resolvers;

import org.sytenia.studio.stack.block.Block;

/**
 * Tells whether a slot of the block is enabled under the block's current choices.
 */
public interface BlockPredicate {
	boolean accepts(Block block);
}
