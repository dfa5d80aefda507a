/*
 * Action block that changes left and right wheel power by two separate percentage amounts in one
 * step. Two ranged number parameters hold the deltas. formatText renders their text for code
 * output, and canLeave passes their current values to adjustPowers, then lets the stack continue.
 */
package org.sytenia.studio.stack.block.hardware.albert.school;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertSchoolHardware;
import org.sytenia.studio.stack.value.RangedNumberVariable;

import school.hamster.android.stack.R;

public final class ChangeBothWheelsByBlock extends AlbertSchoolBrickBlock {
    private static final int[] labelIds = { R.string.block_change_wheels_by_left_right };

    public ChangeBothWheelsByBlock(Context context) {
        // Both wheels default to a delta of 10.
        this(context, 10, 10);
    }

    public ChangeBothWheelsByBlock(Context context, int leftDelta, int rightDelta) {
        super(context, 3, labelIds);
        addParam(new RangedNumberVariable(R.string.title_left_wheel_velocity_variation, R.string.unit_perc, leftDelta));
        addParam(new RangedNumberVariable(R.string.title_right_wheel_velocity_variation, R.string.unit_perc, rightDelta));
    }

    private ChangeBothWheelsByBlock(ChangeBothWheelsByBlock b) {
        super(b);
    }

    public ChangeBothWheelsByBlock createCopy() {
        return new ChangeBothWheelsByBlock(this);
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator syntax) {
        // Positions 1 and 2 follow the order in which the constructor added the left and right
        // deltas.
        int param1 = 1;
        int param2 = 2;
        String[] values = { getTextAt(param1, syntax), getTextAt(param2, syntax) };
        return syntax.formatHardware(33816601, this, values);
    }

    @Override
    public boolean canLeave(StackController stack) {
        AlbertSchoolHardware albert = getAlbertHardware();
        if (albert != null) {
            // With a left value of 10 and a right value of -5, this calls adjustPowers(10, -5).
            int leftDelta = getIntParamValue(1);
            int rightDelta = getIntParamValue(2);
            albert.adjustPowers(leftDelta, rightDelta);
        }
        // Always true: the change is applied at once, with no waiting.
        return true;
    }
}
