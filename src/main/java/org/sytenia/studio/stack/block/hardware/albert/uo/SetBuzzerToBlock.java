/*
 * Sends a pitch in hertz to the hardware through setAngle when the block is left. The pitch is a
 * float parameter bounded to 0..167772.16, both on the value itself and again by clamping in
 * canLeave. The label string is chosen from that parameter, so setting its view refreshes the
 * labels. Without hardware nothing is sent.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;
import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

/** Sets the buzzer to a pitch. */
public final class SetBuzzerToBlock extends UoAlbertBrickBlock {

    private static final int[] stringIds = new int[] {
        R.string.block_set_buzzer_to1, R.string.block_set_buzzer_to2 };

    public SetBuzzerToBlock(Context context, final float pitch) {
        super(context, 5, stringIds);

        final FloatValue pitchValue = new FloatValue(
            R.string.title_pitch, R.string.unit_hz, pitch);
        pitchValue.setMin(0.0f);
        pitchValue.setMax(167772.16f);
        addParam(pitchValue);
    }

    public SetBuzzerToBlock(Context context) {
        // The default pitch is 1000 Hz.
        this(context, 1000.0f);
    }

    private SetBuzzerToBlock(SetBuzzerToBlock other) {
        super(other);
    }

    @Override
    public SetBuzzerToBlock copy() {
        return new SetBuzzerToBlock(this);
    }

    @Override
    public String formatCode(SyntaxGenerator formatter) {
        return formatter.formatHardware(34144314, this, new String[] {getTextAt(1, formatter)});
    }

    @Override
    public void setViewAt(BlockView view, int index) {
        super.setViewAt(view, index);
        if(index != 1)
            return;
        refreshLabels(view);
    }

    @Override
    public int getLabelIndex(boolean receivable) {
        return getRoParticleParam(1, receivable);
    }

    @Override
    public boolean canLeave(final StackController blockController) {
        final AlbertUoHardware hardware = getHardware();
        if(hardware != null) {
            float pitch = getFloatParam(1);
            // Clamps into the range set on the value: -5 becomes 0 and 200000 becomes 167772.16;
            // values inside the range pass unchanged.
            if (pitch < 0)
                pitch = 0;
            else if (pitch > 167772.16f)
                pitch = 167772.16f;

            hardware.setAngle(pitch);
        }

        return true;
    }

}
