/*
 * Action block that starts a tone on the hardware and holds the stack until the tone task
 * completes. It reuses the create-then-run cycle of AlbertSchoolControlBlock.
 */
package org.sytenia.studio.stack.block.hardware.albert.school;

import android.content.Context;

import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertSchoolHardware;

import school.hamster.android.stack.R;

public final class BeepBlock extends AlbertSchoolControlBlock {
    private static final int[] labelIds = { R.string.block_beep };

    public BeepBlock(Context context) {
        super(context, 5, labelIds);
    }

    private BeepBlock(BeepBlock b) {
        super(b);
    }

    /**
     * The copy constructor passes straight to the base class. copy() returns the same object typed
     * as Block.
     */
    public BeepBlock createCopy() {
        return new BeepBlock(this);
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator syntax) {
        return syntax.formatHardware(33816618, this);
    }

    @Override
    protected CompletableTask createController(StackController stack,
                                               AlbertSchoolHardware albert) {
        // The base class polls this task with run() on each later canLeave. A null task lets the
        // block finish immediately.
        return albert.startTone();
    }
}
