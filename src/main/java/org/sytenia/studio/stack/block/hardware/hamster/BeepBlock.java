/*
 * Implements a control block whose action is the CompletableTask returned by the robot's beep
 * call. createAction hands that task to the HamsterControlBlock base. formatText renders the block
 * through the generator's hardware formatter, and copies come from the private copy constructor.
 */
package org.sytenia.studio.stack.block.hardware.hamster;

import android.content.Context;

import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;

import school.hamster.android.stack.R;

public final class BeepBlock extends HamsterControlBlock {
    private static final int[] messageIds = new int[] { R.string.block_beep };

    public BeepBlock(Context context) {
        super(context, 5, messageIds);
    }

    private BeepBlock(BeepBlock block) {
        super(block);
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        // The block has no parameters, so the generator receives only the block itself.
        return generator.formatHardware(33816618, this);
    }

    @Override
    protected CompletableTask createAction(StackController controller, BaseHardware hardware) {
        // A fresh task is requested from the hardware passed in on each call, and no block state
        // is read.
        return hardware.beep();
    }

    public BeepBlock duplicate() {
        return new BeepBlock(this);
    }
}
