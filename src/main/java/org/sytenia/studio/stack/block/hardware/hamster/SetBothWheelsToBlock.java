/*
 * Sets the speeds of both robot wheels when execution leaves this brick block. Left and right
 * velocities are ranged number parameters at indices 1 and 2, each limited to -100 to 100 with a
 * percent unit. canLeave clamps both again before calling setWheels, and formatText passes their
 * texts to the generator in left, right order. The right wheel parameter also decides which of the
 * two labels is shown.
 */
package org.sytenia.studio.stack.block.hardware.hamster;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.value.RangedNumberVariable;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class SetBothWheelsToBlock extends HamsterBrickBlock {
    public SetBothWheelsToBlock(Context context) {
        // Both wheels default to 30.
        this(context, 30, 30);
    }

    public SetBothWheelsToBlock(Context context, int leftVelocity, int rightVelocity) {
        super(context, 3, labelIds);
        RangedNumberVariable leftParam = new RangedNumberVariable(R.string.title_left_wheel_velocity, R.string.unit_perc, leftVelocity);
        // The parameter range here matches the clamp in canLeave; keep the two in step.
        leftParam.setMinimum(-100);
        leftParam.setMaximum(100);
        addParam(leftParam);
        RangedNumberVariable rightParam = new RangedNumberVariable(R.string.title_right_wheel_velocity, R.string.unit_perc, rightVelocity);
        rightParam.setMinimum(-100);
        rightParam.setMaximum(100);
        addParam(rightParam);
    }

    private SetBothWheelsToBlock(SetBothWheelsToBlock other) {
        super(other);
    }
    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatText(SyntaxGenerator gen) {
        String textAt1 = getTextAt(1, gen);
        String textAt2 = getTextAt(2, gen);
        // The left text comes first, matching the left, right order of setWheels.
        return gen.formatHardware(33816602, this, new String[]{textAt1, textAt2});
    }

    @Override
    public void setViewAt(BlockView view, int paramIndex) {
        super.setViewAt(view, paramIndex);
        // The label index reads parameter 2, so labels are refreshed when that parameter's view is
        // set.
        if (paramIndex == 2) {
            refreshLabels(view);
        }
    }

    @Override
    public int getLabelIndex(boolean area) {
        // The result of getRoParticleParam is used directly as the index into the two-entry
        // labelIds.
        return getRoParticleParam(2, area);
    }

    @Override
    public boolean canLeave(StackController controller) {
        BaseHardware robot = getRobot();
        if (robot != null) {
            int value = getIntParamValue(1);
            // Each value is clamped to -100 to 100 at run time, so 150 becomes 100 and -130
            // becomes -100 whatever the parameter itself returned.
            if (value < -100) {
                value = -100;
            } else if (value > 100) {
                value = 100;
            }
            int value2 = getIntParamValue(2);
            if (value2 < -100) {
                value2 = -100;
            } else if (value2 > 100) {
                value2 = 100;
            }
            // Nothing is sent when no robot is attached, yet true is still returned so the stack
            // continues.
            robot.setWheels(value, value2);
        }
        return true;
    }

    public SetBothWheelsToBlock duplicate() {
        return new SetBothWheelsToBlock(this);
    }
    
    private static final int[] labelIds = { R.string.block_set_wheels_to_left_right1, R.string.block_set_wheels_to_left_right2 };
}
