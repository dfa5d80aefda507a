/*
 * Gives the unit resource for the number parameter from the block's mode index at slot 3. Mode 0
 * gets degrees and mode 1 gets seconds. Any other index yields 0, so a caller must be prepared for
 * a zero resource id.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.resolvers.UnitResolver;

import school.hamster.android.stack.R;

class TurnDegSecInPlaceUnitResolver
        implements
            UnitResolver {
    TurnDegSecInPlaceUnitResolver() {
    }

    @Override
    public int resolve(final Block b) {
        int retVal = 0;
        switch (b.getOffset(3)) {
        case 0:
            retVal = R.string.unit_degree;
            break;
        case 1:
            retVal = R.string.unit_secs;
            break;
        default:
            break;
        }
        return retVal;
    }
}
