/*
 * Gives the unit string id for MoveBackwardCmSecBlock's amount from the mode at offset index 2:
 * centimetres for 0, seconds for 1, and 0 for any other mode.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.resolvers.UnitResolver;

import school.hamster.android.stack.R;

class MoveBackwardCmSecUnitResolver implements UnitResolver {
	@Override
	public int resolve(Block block) {
		int id = 0;

		int mode = block.getOffset(2);
		switch (mode) {
		case 0: /* distance */
			id = R.string.unit_cm;
			break;
		case 1: /* time */
			id = R.string.unit_secs;
			break;
		}

		return id;
	}
}
