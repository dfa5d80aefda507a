/*
 * Implements a brick block that adds separate amounts to the left and right wheel speeds in a
 * single step. The constructor adds two percentage parameters, left at index 1 and right at index
 * 2. formatText passes them to the generator as text, and canLeave reads them as integers for
 * changeWheelsBy.
 */
package org.sytenia.studio.stack.block.hardware.hamster;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.value.RangedNumberVariable;

import school.hamster.android.stack.R;

public final class ChangeBothWheelsByBlock extends HamsterBrickBlock {
    private static final int[] messageIds = new int[] { R.string.block_change_wheels_by_left_right };

    public ChangeBothWheelsByBlock(Context context) {
        // Defaults to changing each wheel by 10.
        this(context, 10, 10);
    }

    public ChangeBothWheelsByBlock(Context context, int initialLeft, int initialRight) {
        super(context, 3, messageIds);

        RangedNumberVariable newParam;

        newParam = new RangedNumberVariable(R.string.title_left_wheel_velocity_variation, R.string.unit_perc, initialLeft);
        addParam(newParam);

        newParam = new RangedNumberVariable(R.string.title_right_wheel_velocity_variation, R.string.unit_perc, initialRight);
        addParam(newParam);
    }

    private ChangeBothWheelsByBlock(ChangeBothWheelsByBlock block) {
        super(block);
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        String[] params = new String[] {
                getTextAt(1, generator),
                getTextAt(2, generator)
        };

        return generator.formatHardware(33816601, this, params);
    }

    @Override
    public boolean canLeave(StackController controller) {
        // canLeave returns true either way, so the change is applied once and the block never
        // waits; with no robot nothing is sent.
        BaseHardware hamster = getRobot();
        if (hamster != null) {
            // Indexes follow the addParam order, so values 10 and -5 change the left wheel by 10
            // and the right wheel by -5.
            int leftDelta = getIntParamValue(1);
            int rightDelta = getIntParamValue(2);

            hamster.changeWheelsBy(leftDelta, rightDelta);
        }
        return true;
    }

    public ChangeBothWheelsByBlock duplicate() {
        return new ChangeBothWheelsByBlock(this);
    }
}
