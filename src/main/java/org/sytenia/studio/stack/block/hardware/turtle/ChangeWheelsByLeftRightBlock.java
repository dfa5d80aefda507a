/*
 * Statement block that changes the left and right wheel speeds by two separate percentages, both
 * defaulting to 10. Parameter 1 is the left amount and parameter 2 is the right. canLeave sends
 * both in one shiftPosition call, and formatText passes them to a single hardware template in the
 * same order.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.TurtleBlock;

import school.hamster.android.stack.R;

public final class ChangeWheelsByLeftRightBlock extends TurtleBrickBlock {
    private static final int[] titleIds = { R.string.block_change_wheels_by_left_right };

    public ChangeWheelsByLeftRightBlock(Context context) {
        this(context, 10f, 10f);
    }

    public ChangeWheelsByLeftRightBlock(Context context, float x, float y) {
        super(context, 3, titleIds);

        // Left is added before right, which fixes the indices 1 and 2 that formatText and canLeave
        // depend on.
        addParam(new FloatValue(R.string.title_left_wheel_velocity_variation, R.string.unit_perc, x));
        addParam(new FloatValue(R.string.title_right_wheel_velocity_variation, R.string.unit_perc, y));
    }

    private ChangeWheelsByLeftRightBlock(ChangeWheelsByLeftRightBlock source) {
        super(source);
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        return generator.formatHardware(34144295, this,
                getTextAt(1, generator),
                getTextAt(2, generator));
    }

    @Override
    public boolean canLeave(StackController stackController) {
        TurtleBlock turtle = getTurtleDevice();
        if (turtle != null) {
            // Both amounts go in a single call. With no device nothing is sent, and the block
            // still returns true.
            turtle.shiftPosition(getFloatParam(1), getFloatParam(2));
        }
        return true;
    }

    public ChangeWheelsByLeftRightBlock createCopy() {
        return new ChangeWheelsByLeftRightBlock(this);
    }
}
