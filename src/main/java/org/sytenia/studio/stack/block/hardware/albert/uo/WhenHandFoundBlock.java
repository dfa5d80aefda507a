/*
 * Implements an event block that lets its script continue only on the poll where the robot's
 * isMoving flag changes from false to true. It is an edge detector driven by repeated canLeave
 * calls. onEnter resets the remembered reading so each entry starts from false, and copies are
 * built through the private copy constructor.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.WhenBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;

import school.hamster.android.stack.R;

public final class WhenHandFoundBlock extends UoAlbertBrickBlock implements WhenBlock {
    private static final int[] messageIds = new int[] { R.string.block_when_hand_found };

    /**
     * The isMoving reading from the previous canLeave call, reset to false by onEnter.
     */
    private boolean lastHandFound;

    public WhenHandFoundBlock(Context context) {
        super(context, 7, messageIds);
        addIntParam(3, R.drawable.ic_block_hand_white);
    }

    private WhenHandFoundBlock(WhenHandFoundBlock block) {
        super(block);
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        return "";
    }

    @Override
    public void onEnter(StackController controller) {
        super.onEnter(controller);

        // Because of this reset, a flag that is already true on entry fires on the first poll.
        lastHandFound = false;
    }

    @Override
    public boolean canLeave(StackController controller) {
        boolean carry = false;

        AlbertUoHardware albert = getHardware();
        // With no hardware, the remembered reading stays as it was and the block keeps waiting.
        if (albert != null) {
            // fires only when the hand has just been found
            boolean currentHandFound = albert.isMoving();
            if (!lastHandFound && currentHandFound) {
                carry = true;
            }
            lastHandFound = currentHandFound;
        }

        return carry;
    }

    public WhenHandFoundBlock duplicate() {
        return new WhenHandFoundBlock(this);
    }
}
