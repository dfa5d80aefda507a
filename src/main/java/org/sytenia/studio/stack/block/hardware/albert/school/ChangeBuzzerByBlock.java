/*
 * Action block carrying one float pitch-change parameter in hertz, with a default of 10.
 * formatText emits that parameter's text through the syntax generator. canLeave hands the current
 * float value to the hardware in a single step before letting the stack continue.
 */
package org.sytenia.studio.stack.block.hardware.albert.school;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertSchoolHardware;
import org.sytenia.studio.stack.value.FloatValue;

import school.hamster.android.stack.R;

public final class ChangeBuzzerByBlock extends AlbertSchoolBrickBlock {
    private static final int[] labelIds = { R.string.block_change_buzzer_by };

    public ChangeBuzzerByBlock(Context context) {
        this(context, 10.0f);
    }

    public ChangeBuzzerByBlock(Context context, float delta) {
        super(context, 5, labelIds);
        addParam(new FloatValue(R.string.title_pitch_variation, R.string.unit_hz, delta));
    }

    private ChangeBuzzerByBlock(ChangeBuzzerByBlock b) {
        super(b);
    }

    public ChangeBuzzerByBlock createCopy() {
        return new ChangeBuzzerByBlock(this);
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator syntax) {
        int pitch = 1;
        // Only the single parameter at position 1 is passed to the format call.
        String[] values = { getTextAt(pitch, syntax) };
        return syntax.formatHardware(33816619, this, values);
    }

    @Override
    public boolean canLeave(StackController stack) {
        AlbertSchoolHardware albert = getAlbertHardware();
        if (albert != null) {
            // This is read on every pass, so a changed parameter takes effect next time. Without
            // hardware the call is skipped, but the block still completes.
            float pitch = getFloatParam(1);
            albert.adjustTargetAngle(pitch);
        }
        return true;
    }
}
