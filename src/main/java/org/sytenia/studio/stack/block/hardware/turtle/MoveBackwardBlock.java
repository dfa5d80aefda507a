/*
 * Control block without parameters. createCommand reads the device's two axis values, passes them
 * to turnInPlace and returns that task to the base class. formatText emits a fixed hardware
 * template with no arguments.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.TurtleBlock;
import org.sytenia.studio.stack.CompletableTask;

import school.hamster.android.stack.R;

public final class MoveBackwardBlock extends TurtleControlBlock {
    private static final int[] titleIds = {R.string.block_move_backward};

    public MoveBackwardBlock(Context context) {
        super(context, 3, titleIds);
    }

    private MoveBackwardBlock(MoveBackwardBlock source) {
        super(source);
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        return generator.formatHardware(34144268, this);
    }

    @Override
    protected CompletableTask createCommand(StackController stackController, TurtleBlock turtle) {
        // Both axis values are read from the device each time a command is created, so the command
        // uses the turtle's state at that moment.
        float axisX = turtle.getAxisX();
        float axisY = turtle.getAxisY();
        return turtle.turnInPlace(axisY, axisX);
    }

    public MoveBackwardBlock createCopy() {
        return new MoveBackwardBlock(this);
    }


}
