/*
 * Block that sets both wheel speeds at once from two float parameters, left then right, each
 * bounded to -100 to 100. canLeave reads and clamps both values before a single setWheels call,
 * and formatText renders both for the generator. The label choice depends on the right wheel
 * parameter, so setting that position's view triggers a label refresh.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class SetBothWheelsToBlock extends HamsterSBrickBlock {
    private static final int[] labelIds = new int[] {R.string.block_set_wheels_to_left_right1, R.string.block_set_wheels_to_left_right2};

    public SetBothWheelsToBlock(Context context) {
        this(context, 30.0f, 30.0f);
    }

    public SetBothWheelsToBlock(Context context, float left, float right) {
        super(context, 3, labelIds);

        // Both parameters share these bounds, and canLeave clamps to the same numbers, so changing
        // the range means changing both places.
        FloatValue leftParam = new FloatValue(R.string.title_left_wheel_velocity, R.string.unit_perc, left);
        leftParam.setMin(-100.0f);
        leftParam.setMax(100.0f);
        addParam(leftParam);

        FloatValue rightParam = new FloatValue(R.string.title_right_wheel_velocity, R.string.unit_perc, right);
        rightParam.setMin(-100.0f);
        rightParam.setMax(100.0f);
        addParam(rightParam);
    }

    private SetBothWheelsToBlock(SetBothWheelsToBlock src) {
        super(src);
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatText(SyntaxGenerator g) {
        String left = getTextAt(1, g);
        String right = getTextAt(2, g);
        return g.formatHardware(33816602, this, new String[]{left, right});
    }

    @Override
    public void setViewAt(BlockView v, int position) {
        super.setViewAt(v, position);
        if (position == 2) {
            refreshLabels(v);
        }
    }

    @Override
    public int getLabelIndex(boolean adjusted) {
        // The label index comes straight from getRoParticleParam on parameter 2, the right wheel
        // value.
        return getRoParticleParam(2, adjusted);
    }

    @Override
    public boolean canLeave(StackController controller) {
        BaseHardware sensor = getSensor();
        if (sensor != null) {
            float left = getFloatParam(1);
            // Read values are clamped again: 150 is sent as 100 and -130 as -100, while 30 passes
            // unchanged.
            if (left < -100.0f) {
                left = -100.0f;
            } else if (left > 100.0f) {
                left = 100.0f;
            }

            float right = getFloatParam(2);
            if (right < -100.0f) {
                right = -100.0f;
            } else if (right > 100.0f) {
                right = 100.0f;
            }

            // Both speeds go out in one call, after both have been clamped.
            sensor.setWheels(left, right);
        }
        // Returns true whether or not a sensor was present.
        return true;
    }

    public SetBothWheelsToBlock duplicate() {
        return new SetBothWheelsToBlock(this);
    }
}
