/*
 * Action block carrying one float tempo-change parameter in beats per minute, with a default of
 * 20. formatText emits the parameter's text, and canLeave passes the current value to the hardware
 * once before letting the stack move on.
 */
package org.sytenia.studio.stack.block.hardware.albert.school;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertSchoolHardware;
import org.sytenia.studio.stack.value.FloatValue;

import school.hamster.android.stack.R;

public final class ChangeTempoByBlock extends AlbertSchoolBrickBlock {
    private static final int[] labelIds = { R.string.block_change_tempo_by };

    public ChangeTempoByBlock(Context context) {
        this(context, 20.0f);
    }

    public ChangeTempoByBlock(Context context, float delta) {
        super(context, 5, labelIds);
        addParam(new FloatValue(R.string.title_tempo_variation, R.string.unit_bpm, delta));
    }

    private ChangeTempoByBlock(ChangeTempoByBlock b) {
        super(b);
    }

    public ChangeTempoByBlock createCopy() {
        return new ChangeTempoByBlock(this);
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator syntax) {
        int tempo = 1;
        // Position 1 is the only parameter, the tempo delta added in the constructor.
        String[] values = { getTextAt(tempo, syntax) };
        return syntax.formatHardware(33816624, this, values);
    }

    @Override
    public boolean canLeave(StackController stack) {
        AlbertSchoolHardware albert = getAlbertHardware();
        if (albert != null) {
            float tempo = getFloatParam(1);
            // This is applied in one step with no waiting. Without a hardware connection nothing
            // is sent, yet canLeave still returns true.
            albert.increaseMaxSpeed(tempo);
        }
        return true;
    }
}
