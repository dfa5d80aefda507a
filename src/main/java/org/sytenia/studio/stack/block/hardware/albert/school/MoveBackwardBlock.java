/*
 * Action block that drives the hardware backward and holds the stack until the movement task
 * completes. It uses the control base class's create-then-run cycle.
 */
package org.sytenia.studio.stack.block.hardware.albert.school;

import android.content.Context;

import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertSchoolHardware;

import school.hamster.android.stack.R;

public final class MoveBackwardBlock extends AlbertSchoolControlBlock {
    private static final int[] labelIds = { R.string.block_move_backward };

    public MoveBackwardBlock(Context context) {
        super(context, 3, labelIds);
    }

    private MoveBackwardBlock(MoveBackwardBlock b) {
        super(b);
    }

    public MoveBackwardBlock createCopy() {
        return new MoveBackwardBlock(this);
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator syntax) {
        return syntax.formatHardware(33816594, this);
    }

    @Override
    protected CompletableTask createController(StackController stack,
                                               AlbertSchoolHardware albert) {
        // The distance and ratio are read when the task is created on the first canLeave. A limit
        // changed during the move affects only later runs of the block.
        int distance = albert.getMaxLimit();
        return albert.moveBackwardDistance(albert.getMaxLimitRatio(), distance);
    }
}
