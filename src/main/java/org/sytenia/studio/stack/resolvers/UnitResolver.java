package org.sytenia.studio.stack.resolvers;

import org.sytenia.studio.stack.block.Block;

/**
 * Gives the unit string id of a slot from the block's current choices.
 */
public interface UnitResolver {
	int resolve(Block block);
}
