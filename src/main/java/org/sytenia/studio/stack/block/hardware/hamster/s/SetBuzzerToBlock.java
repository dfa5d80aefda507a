/*
 * Block that sets the buzzer to a frequency taken from one float parameter bounded to 0 to 6500.
 * canLeave clamps the read value to that range and calls setBuzzer, formatText renders the same
 * parameter for the generator, and the label index depends on that parameter.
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

public final class SetBuzzerToBlock extends HamsterSBrickBlock {
    private static final int[] labelIds = new int[] {R.string.block_set_buzzer_to1, R.string.block_set_buzzer_to2};

    public SetBuzzerToBlock(Context context) {
        this(context, 1000.0f);
    }

    public SetBuzzerToBlock(Context context, float frequencyValue) {
        super(context, 5, labelIds);

        // These bounds match the clamp in canLeave, so the two must change together.
        FloatValue frequency = new FloatValue(R.string.title_pitch, R.string.unit_hz, frequencyValue);
        frequency.setMin(0.0f);
        frequency.setMax(6500.0f);
        addParam(frequency);
    }

    private SetBuzzerToBlock(SetBuzzerToBlock src) {
        super(src);
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatText(SyntaxGenerator g) {
        String frequency = getTextAt(1, g);
        return g.formatHardware(33816620, this, new String[]{frequency});
    }

    @Override
    public void setViewAt(BlockView v, int position) {
        super.setViewAt(v, position);
        if (position == 1) {
            // Refreshing at position 1 keeps the label in step with getLabelIndex, which reads
            // only parameter 1.
            refreshLabels(v);
        }
    }

    @Override
    public int getLabelIndex(boolean adjusted) {
        return getRoParticleParam(1, adjusted);
    }

    @Override
    public boolean canLeave(StackController controller) {
        BaseHardware sensor = getSensor();
        if (sensor != null) {
            float frequency = getFloatParam(1);
            // For example, 7000 is sent as 6500, -5 as 0, and 1000 unchanged.
            if (frequency < 0.0f) {
                frequency = 0.0f;
            } else if (frequency > 6500.0f) {
                frequency = 6500.0f;
            }
            sensor.setBuzzer(frequency);
        }
        // With no sensor there is no call, but the result is still true.
        return true;
    }

    public SetBuzzerToBlock duplicate() {
        return new SetBuzzerToBlock(this);
    }
}
