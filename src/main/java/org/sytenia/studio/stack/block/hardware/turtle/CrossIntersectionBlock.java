/*
 * Control block without parameters that sets the turtle mode to 40. createCommand returns the task
 * from setMode to the base class. formatText emits the same number through the shared mode
 * template, so the generated code and the device call stay in step.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.TurtleBlock;
import org.sytenia.studio.stack.CompletableTask;

import school.hamster.android.stack.R;

public final class CrossIntersectionBlock extends TurtleControlBlock {
    private static final int[] titleIds = {R.string.block_turtle_cross_intersection};

    public CrossIntersectionBlock(Context context) {
        super(context, 3, titleIds);
    }

    private CrossIntersectionBlock(CrossIntersectionBlock source) {
        super(source);
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        return generator.formatHardware(34144303, this, 40);
    }

    @Override
    protected CompletableTask createCommand(StackController stackController, TurtleBlock turtle) {
        // The constant 40 must match the value used in formatText.
        return turtle.setMode(40);
    }

    public CrossIntersectionBlock createCopy() {
        return new CrossIntersectionBlock(this);
    }
}
