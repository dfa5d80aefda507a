/*
 * Implements a brick block that calls clearBuzzer on the robot once and lets the script continue
 * in the same poll. It has no parameters, so formatText passes only the block to the generator's
 * hardware formatter, and copies come from the private copy constructor.
 */
package org.sytenia.studio.stack.block.hardware.hamster;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;

import school.hamster.android.stack.R;

public final class ClearBuzzerBlock extends HamsterBrickBlock {
    private static final int[] messageIds = new int[] { R.string.block_clear_buzzer };

    public ClearBuzzerBlock(Context context) {
        super(context, 5, messageIds);
    }

    private ClearBuzzerBlock(ClearBuzzerBlock block) {
        super(block);
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        return generator.formatHardware(33816621, this);
    }

    @Override
    public boolean canLeave(StackController controller) {
        // With no robot the call is skipped, but true is still returned, so the block never holds
        // the script.
        BaseHardware hamster = getRobot();
        if (hamster != null) {
            hamster.clearBuzzer();
        }
        return true;
    }

    public ClearBuzzerBlock duplicate() {
        return new ClearBuzzerBlock(this);
    }
}
