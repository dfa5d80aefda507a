/*
 * Builds a block that sets the robot's tempo in beats per minute from one float parameter, which
 * defaults to 60. When run, the block sends the tempo to the hardware and finishes at once;
 * formatText inserts the parameter's text into a fixed hardware format.
 */
package org.sytenia.studio.stack.block.hardware.hamster;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;

import school.hamster.android.stack.R;

public final class SetTempoToBlock extends HamsterBrickBlock {

    private static final int titleIds[] = new int[] {
            R.string.block_set_tempo_to_bpm,
    };

    public SetTempoToBlock(Context context) {
        this(context, 60);
    }

    public SetTempoToBlock(Context context, float value) {
        super(context, 5, titleIds);

        FloatValue floatValue = new FloatValue(R.string.title_tempo, R.string.unit_bpm, value);
        // The editor minimum is 1. canLeave also clamps to 1, so the hardware gets at least 1
        // whatever value is read at run time.
        floatValue.setMin(1);
        addParam(floatValue);
    }

    private SetTempoToBlock(SetTempoToBlock other) {
        super(other);
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator syntaxGenerator) {
        // The tempo is parameter 1.
        int function = 1;
        return syntaxGenerator.formatHardware(33816625, this, new String[]{getTextAt(function, syntaxGenerator)});
    }

    @Override
    public boolean canLeave(final StackController stackController) {
        BaseHardware baseHardware = getRobot();
        if (baseHardware != null) {
            float value = getFloatParam(1);
            // For example, 0.5 or 0 becomes 1 before setTempo.
            if (value < 1)
                value = 1;
            baseHardware.setTempo(value);
        }
        return true;
    }

    public SetTempoToBlock createCopy() {
        return new SetTempoToBlock(this);
    }
}
