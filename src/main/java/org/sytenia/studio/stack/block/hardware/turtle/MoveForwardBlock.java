/*
 * Defines a parameterless turtle control block that drives the TurtleBlock through turnForward
 * when run and renders as one fixed hardware statement.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.TurtleBlock;
import org.sytenia.studio.stack.CompletableTask;

import school.hamster.android.stack.R;

public final class MoveForwardBlock extends TurtleControlBlock {
    /**
     * This is the single label resource handed to the superclass; the block adds no params.
     */
    private static final int[] unitNames = {
            R.string.block_move_forward,
    };

    public MoveForwardBlock(Context context) {
        super(context, 3, unitNames);
    }

    private MoveForwardBlock(MoveForwardBlock origin) {
        super(origin);
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    protected CompletableTask createCommand(StackController controller, TurtleBlock block) {
        float axisX = block.getAxisX();
        float axisY = block.getAxisY();
        // Passes the block's Y axis first and the X axis second, the reverse of the order in which
        // they are read.
        return block.turnForward(axisY, axisX);
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        // Passes no argument array because the block has no params to render.
        return generator.formatHardware(34144267, this);
    }

    public MoveForwardBlock duplicate() {
        return new MoveForwardBlock(this);
    }

}
