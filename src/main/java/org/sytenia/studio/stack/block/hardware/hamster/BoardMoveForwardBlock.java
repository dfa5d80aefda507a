/*
 * Implements a control block that asks the robot for one board step forward and gives the
 * resulting CompletableTask to the HamsterControlBlock base through createAction. It takes no
 * parameters, so formatText passes only the block to the generator, and copies come from the
 * private copy constructor.
 */
package org.sytenia.studio.stack.block.hardware.hamster;

import android.content.Context;

import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;

import school.hamster.android.stack.R;

public final class BoardMoveForwardBlock extends HamsterControlBlock {
    private static final int[] messageIds = new int[] { R.string.block_move_forward_once_on_board };

    public BoardMoveForwardBlock(Context context) {
        super(context, 3, messageIds);
    }

    private BoardMoveForwardBlock(BoardMoveForwardBlock block) {
        super(block);
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        // With no parameters, the formatter gets just the block and no argument array.
        return generator.formatHardware(33816590, this);
    }

    @Override
    protected CompletableTask createAction(StackController controller, BaseHardware hardware) {
        // Each call returns a new task from boardForward on the given hardware.
        return hardware.boardForward();
    }

    public BoardMoveForwardBlock duplicate() {
        return new BoardMoveForwardBlock(this);
    }
}
