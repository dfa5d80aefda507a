package org.sytenia.studio.stack.resolvers;

import org.sytenia.studio.stack.block.Block;

/**
 * Gives the title string id of a slot from the block's current choices.
 */
public interface TitleResolver {
	int getTitleId(Block block);
}
