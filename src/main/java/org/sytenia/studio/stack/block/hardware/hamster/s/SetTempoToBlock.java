/*
 * Defines a block that sets the hardware tempo, in beats per minute, from one FloatValue param.
 * The param is given a minimum of 1.0, and canLeave applies the same floor before calling
 * setTempo. formatText hands the value's text to the generator under a fixed hardware code.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.value.FloatValue;

import school.hamster.android.stack.R;

public final class SetTempoToBlock extends HamsterSBrickBlock {
    private static final int[] stringIds = {R.string.block_set_tempo_to_bpm};

    public SetTempoToBlock(Context context) {
        // Default tempo is 60 bpm.
        this(context, 60.0f);
    }

    public SetTempoToBlock(Context context, float tempo) {
        super(context, 5, stringIds);

        FloatValue tempoValue = new FloatValue(R.string.title_tempo, R.string.unit_bpm, tempo);
        tempoValue.setMin(1.0f);
        addParam(tempoValue);
    }

    private SetTempoToBlock(SetTempoToBlock orig) {
        super(orig);
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        return generator.formatHardware(0x02090040, this, new String[] {getTextAt(1, generator)});
    }

    @Override
    public boolean canLeave(StackController controller) {
        BaseHardware sensor = getSensor();
        if(sensor!=null) {
            float tempo = this.getFloatParam(1);
            // Floors values below 1.0 before sending. For example, 0.5 becomes 1.0 while 120
            // passes through unchanged.
            sensor.setTempo((tempo<1.0f) ? 1.0f : tempo);
        }
        return true;
    }

    public SetTempoToBlock duplicate() {
        return new SetTempoToBlock(this);
    }
}
