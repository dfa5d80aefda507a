/*
 * A parameterless block that moves the robot forward: it emits code from a single fixed hardware
 * format id with no arguments and runs hardware.moveForward() as its action.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.CompletableTask;

import school.hamster.android.stack.R;

public final class MoveForwardBlock extends HamsterSControlBlock {

    private static final int[] labelIds = {
            R.string.block_move_forward
    };

    public MoveForwardBlock(final Context context) {
        super(context, 3, labelIds);
    }

    private MoveForwardBlock(final MoveForwardBlock source) {
        super(source);
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatCode(final SyntaxGenerator syntaxGenerator) {
        // No parameter text is passed, since the block adds no slots of its own.
        return syntaxGenerator.formatHardware(33816593, this);
    }

    @Override
    protected CompletableTask createAction(final StackController controller,
            final BaseHardware hardware) {
        return hardware.moveForward();
    }

    /**
     * Builds the copy through the private constructor, which hands the source to the superclass;
     * copy() returns the result.
     */
    public MoveForwardBlock duplicate() {
        return new MoveForwardBlock(this);
    }
}
