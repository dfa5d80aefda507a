/*
 * Builds an event block that fires when the robot enters the tilt chosen in parameter 1. canLeave
 * maps option offsets 0–5 to the readings 1, -1, 2, -2, 3 and -3, as TiltBlock does. It returns
 * true only when the match changes from false to true since the previous call, and onEnter resets
 * lastTilted.
 */
package org.sytenia.studio.stack.block.hardware.hamster;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.WhenBlock;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;

import school.hamster.android.stack.R;

public final class WhenTiltBlock extends HamsterBrickBlock implements WhenBlock {

    private static final int[] titleIds = {
            R.string.block_when_tilt,
    };

    /**
     * Whether the chosen tilt matched on the previous canLeave call.
     */
    private boolean lastTilted;

    public WhenTiltBlock(Context context) {
        this(context, 0);
    }

    public WhenTiltBlock(Context context, int direction) {
        super(context, 7, titleIds);
        addParam(new ArrayChoiceValue(BlockDefaults.getWhenTiltChoices(context), direction));
    }

    private WhenTiltBlock(WhenTiltBlock other) {
        super(other);
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        return "";
    }

    @Override
    public void onEnter(StackController stackController) {
        super.onEnter(stackController);
        // A tilt already held when the block is entered fires on the first check.
        lastTilted = false;
    }

    // Fires only when the selected tilt starts
    @Override
    public boolean canLeave(StackController stackController) {
        // tilted stays false for offsets outside 0–5, so such a choice never fires.
        boolean tilted = false;
        boolean ret = false;
        BaseHardware baseHardware = getRobot();
        // With no robot the method returns false and lastTilted is unchanged.
        if (baseHardware != null) {
            // Offset 4, for example, matches only when getTilt returns 3.
            switch (getOffset(1)) {
                case 0:
                    if (baseHardware.getTilt() == 1)
                        tilted = true;
                    break;
                case 1:
                    if (baseHardware.getTilt() == -1)
                        tilted = true;
                    break;
                case 2:
                    if (baseHardware.getTilt() == 2)
                        tilted = true;
                    break;
                case 3:
                    if (baseHardware.getTilt() == -2)
                        tilted = true;
                    break;
                case 4:
                    if (baseHardware.getTilt() == 3)
                        tilted = true;
                    break;
                case 5:
                    if (baseHardware.getTilt() == -3)
                        tilted = true;
                    break;
                default:
                    break;
            }
            // With offset 4, readings 0, 3, 3, 0, 3 give false, true, false, false, true.
            if (!lastTilted && tilted)
                ret = true;

            lastTilted = tilted;
        }
        return ret;
    }

    public WhenTiltBlock createCopy() {
        return new WhenTiltBlock(this);
    }
}
