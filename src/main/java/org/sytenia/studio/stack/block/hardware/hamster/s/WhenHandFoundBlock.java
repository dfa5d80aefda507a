/*
 * Event block that fires when the sensor starts reporting a hand. canLeave returns true only on a
 * change from not found to found, tracked in wasFound, which onEnter resets.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.WhenBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;

import school.hamster.android.stack.R;

public final class WhenHandFoundBlock extends HamsterSBrickBlock implements WhenBlock {
    /**
     * Hand reading from the previous poll; it is false again on each entry.
     */
    private boolean wasFound;
    private static final int[] titleIds = { R.string.block_when_hand_found };

    public WhenHandFoundBlock(Context context) {
        super(context, 7, titleIds);
        addIntParam(3, R.drawable.ic_block_hand_white);
    }

    private WhenHandFoundBlock(WhenHandFoundBlock block) {
        super(block);
    }

    @Override
    public Block copy() {
        return copyBlock();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        // No code text is generated for this block.
        return "";
    }

    @Override
    public void onEnter(StackController controller) {
        super.onEnter(controller);
        // Because of this reset, a hand already present when the block is entered fires on the
        // first poll.
        wasFound = false;
    }

    @Override
    public boolean canLeave(StackController controller) {
        boolean result = false;

        BaseHardware hamster = getSensor();
        // With no sensor the block never fires and the previous reading is kept. For example,
        // polls reading false, true, true, false, true fire on the second and fifth only.
        if (hamster != null) {
            final boolean bFound = hamster.isHandFound();
            if (!wasFound && bFound) {
                result = true;
            }
            wasFound = bFound;
        }

        return result;
    }

    public WhenHandFoundBlock copyBlock() {
        return new WhenHandFoundBlock(this);
    }
}
