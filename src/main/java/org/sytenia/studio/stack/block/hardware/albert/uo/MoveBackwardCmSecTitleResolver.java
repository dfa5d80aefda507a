/*
 * Gives the title string id for MoveBackwardCmSecBlock's amount parameter from the mode at offset
 * index 2: move distance for 0, move time for 1, and 0 for any other mode.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.resolvers.TitleResolver;

import school.hamster.android.stack.R;

class MoveBackwardCmSecTitleResolver implements TitleResolver {
	@Override
	public int getTitleId(Block block) {
		int id = 0;

		int mode = block.getOffset(2);
		switch (mode) {
		case 0: /* distance */
			id = R.string.title_move_distance;
			break;
		case 1: /* time */
			id = R.string.title_move_time;
			break;
		}

		return id;
	}
}
