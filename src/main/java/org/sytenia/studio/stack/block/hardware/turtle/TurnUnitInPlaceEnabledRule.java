/*
 * Accepts a block unless its choice index at slot 3 is 2. The unit-in-place block attaches it to
 * its number through setLimit, so the rule reads the mode of the block passed in each time and
 * holds no state.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.resolvers.BlockPredicate;

class TurnUnitInPlaceEnabledRule
        implements
            BlockPredicate {
    TurnUnitInPlaceEnabledRule() {
    }

    @Override
    public boolean accepts(final Block b) {
        boolean retVal = true;
        int offset = b.getOffset(3);
        if (offset == 2) {
            retVal = false;
        }
        return retVal;
    }
}
