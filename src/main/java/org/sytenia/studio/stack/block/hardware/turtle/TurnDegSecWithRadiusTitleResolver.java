/*
 * Gives the title resource for the number parameter of the radius block from its mode index at
 * slot 3. Mode 0 gets the angle title and mode 1 the time title. Any other index yields 0, which a
 * caller must be ready to receive.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.resolvers.TitleResolver;

import school.hamster.android.stack.R;

class TurnDegSecWithRadiusTitleResolver
        implements
            TitleResolver {
    TurnDegSecWithRadiusTitleResolver() {
    }

    @Override
    public int getTitleId(final Block b) {
        int retVal = 0;
        switch (b.getOffset(3)) {
        case 0:
            retVal = R.string.title_turn_angle;
            break;
        case 1:
            retVal = R.string.title_turn_time;
            break;
        default:
            break;
        }
        return retVal;
    }
}
