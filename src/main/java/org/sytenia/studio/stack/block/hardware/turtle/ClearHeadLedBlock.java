/*
 * Statement block without parameters that clears the turtle head LED. When it is left during
 * execution, it sets the device's gray level to 0. formatText emits a fixed hardware template with
 * no arguments.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.TurtleBlock;

import school.hamster.android.stack.R;

public final class ClearHeadLedBlock extends TurtleBrickBlock {
    private static final int[] titleIds = {R.string.block_turtle_clear_head_led};

    public ClearHeadLedBlock(Context context) {
        super(context, 4, titleIds);
    }

    private ClearHeadLedBlock(ClearHeadLedBlock source) {
        super(source);
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        return generator.formatHardware(34144309, this);
    }

    @Override
    public boolean canLeave(StackController stackController) {
        TurtleBlock turtle = getTurtleDevice();
        if (turtle != null) {
            // Gray value 0 is sent whatever colour the LED had before. A missing device skips the
            // call, but the block still returns true so the stack continues.
            turtle.setGray(0);
        }
        return true;
    }

    public ClearHeadLedBlock createCopy() {
        return new ClearHeadLedBlock(this);
    }
}
