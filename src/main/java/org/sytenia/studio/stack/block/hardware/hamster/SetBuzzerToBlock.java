/*
 * Sets the robot's buzzer to a pitch in hertz when execution leaves this brick block. The pitch is
 * a float parameter at index 1, limited to 0 to 167772.16. canLeave clamps it to the same bounds
 * before calling setBuzzer, and formatText emits code text with the pitch text.
 */
package org.sytenia.studio.stack.block.hardware.hamster;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class SetBuzzerToBlock extends HamsterBrickBlock {

    public SetBuzzerToBlock(Context context) {
        // Default pitch is 1000 Hz.
        this(context, 1000.0f);
    }

    public SetBuzzerToBlock(Context context, float pitch) {
        super(context, 5, labelIds);
        FloatValue pitchParam = new FloatValue(R.string.title_pitch, R.string.unit_hz, pitch);
        pitchParam.setMin(0.0f);
        // This upper bound is repeated in canLeave; change both together.
        pitchParam.setMax(167772.16f);
        addParam(pitchParam);
    }

    private SetBuzzerToBlock(SetBuzzerToBlock other) {
        super(other);
    }
    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatText(SyntaxGenerator gen) {
        String textAt = getTextAt(1, gen);
        return gen.formatHardware(33816620, this, new String[]{textAt});
    }

    @Override
    public void setViewAt(BlockView view, int paramIndex) {
        super.setViewAt(view, paramIndex);
        // The label index reads parameter 1, so labels are refreshed when its view is set.
        if (paramIndex == 1) {
            refreshLabels(view);
        }
    }

    @Override
    public int getLabelIndex(boolean area) {
        // The value from getRoParticleParam picks the entry of the two-entry labelIds.
        return getRoParticleParam(1, area);
    }

    @Override
    public boolean canLeave(StackController controller) {
        BaseHardware robot = getRobot();
        if (robot != null) {
            float value = getFloatParam(1);
            // Clamping example: 200000 becomes 167772.16, -5 becomes 0 and 440 passes unchanged.
            if (value < 0.0f) {
                value = 0.0f;
            } else if (value > 167772.16f) {
                value = 167772.16f;
            }
            // Without a robot nothing is sent, but true is still returned.
            robot.setBuzzer(value);
        }
        return true;
    }

    public SetBuzzerToBlock duplicate() {
        return new SetBuzzerToBlock(this);
    }
    
    private static final int[] labelIds = { R.string.block_set_buzzer_to1, R.string.block_set_buzzer_to2 };
}
