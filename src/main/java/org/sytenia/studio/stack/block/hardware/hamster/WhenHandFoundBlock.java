/*
 * Builds an event block that lets its stack proceed when the robot's hand sensor changes from not
 * found to found. onEnter clears lastFound. Each canLeave call reads isHandFound, returns true
 * only on that rising edge, and stores the reading for the next call.
 */
package org.sytenia.studio.stack.block.hardware.hamster;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.WhenBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;

import school.hamster.android.stack.R;

public final class WhenHandFoundBlock extends HamsterBrickBlock implements WhenBlock {

    private static final int[] titleIds = {
            R.string.block_when_hand_found,
    };

    /**
     * The reading from the previous canLeave call. It is false after onEnter, so a hand already
     * present on entry fires on the first check.
     */
    private boolean lastFound;

    public WhenHandFoundBlock(Context context) {
        super(context, 7, titleIds);
        addIntParam(3, R.drawable.ic_block_hand_white);
    }

    private WhenHandFoundBlock(WhenHandFoundBlock other) {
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
        lastFound = false;
    }

    // Fires only when the hand goes from not found to found
    @Override
    public boolean canLeave(StackController stackController)
    {
        boolean ret = false;
        BaseHardware baseHardware = getRobot();
        // With no robot the method returns false and leaves lastFound unchanged, so the block
        // keeps waiting.
        if (baseHardware != null)
        {
            boolean clicked = baseHardware.isHandFound();
            if (!lastFound && clicked)
                ret = true;

            // For example, readings false, true, true give false, true, false.
            lastFound = clicked;
        }
        return ret;
    }

    public WhenHandFoundBlock createCopy() {
        return new WhenHandFoundBlock(this);
    }
}
