/*
 * A one-shot brick block that stores a tempo in beats per minute. When the stack passes over it,
 * the block gives that tempo to the connected AlbertUoHardware as its speed limit. The tempo
 * defaults to 60 and has a floor of 1.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;
import org.sytenia.studio.stack.value.FloatValue;

import school.hamster.android.stack.R;

public final class SetTempoToBlock extends UoAlbertBrickBlock {
    private static final int[] blockIds = {R.string.block_set_tempo_to_bpm};

    public SetTempoToBlock(Context context) {
        this(context, 60f);
    }

    /**
     * The tempo is added as parameter 1, and formatText and canLeave read it back by that index.
     */
    public SetTempoToBlock(Context context, float tempo) {
        super(context, 5, blockIds);
        final FloatValue tempoTvar = new FloatValue(R.string.title_tempo, R.string.unit_bpm, tempo);
        tempoTvar.setMin(1f);
        addParam(tempoTvar);
    }

    private SetTempoToBlock(SetTempoToBlock origin) {
        super(origin);
    }

    @Override
    public final Block copy() {
        return copyBlock();
    }

    @Override
    public final String formatText(SyntaxGenerator gen) {
        return gen.formatHardware(34144320, this, new String[] {getTextAt(1, gen)});
    }

    @Override
    public final boolean canLeave(StackController ctrl) {
        final AlbertUoHardware hardware = getHardware();
        if (hardware != null) {
            final float tempo = getFloatParam(1);
            // The floor of 1 is applied again here, so a stored 0.5 is sent as 1 and 120 is sent
            // unchanged. With no hardware nothing is sent, and the block still finishes in this
            // one call.
            hardware.setSpeedLimit(tempo < 1f ? 1f : tempo);
        }
        return true;
    }

    public SetTempoToBlock copyBlock() {
        return new SetTempoToBlock(this);
    }
}
