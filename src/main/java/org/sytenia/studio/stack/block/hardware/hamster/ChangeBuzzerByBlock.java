/*
 * Implements a brick block that shifts the robot's buzzer pitch by a float amount in hertz. The
 * amount is the single parameter at index 1: formatText renders it as text for the generator, and
 * canLeave reads it as a float for changeBuzzerBy. Copies come from the private copy constructor.
 */
package org.sytenia.studio.stack.block.hardware.hamster;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.value.FloatValue;

import school.hamster.android.stack.R;

public final class ChangeBuzzerByBlock extends HamsterBrickBlock {
    private static final int[] messageIds = new int[] { R.string.block_change_buzzer_by };

    public ChangeBuzzerByBlock(Context context) {
        // Defaults to raising the pitch by 10 Hz.
        this(context, 10.f);
    }

    public ChangeBuzzerByBlock(Context context, float initialValue) {
        super(context, 5, messageIds);

        FloatValue newParamInfo = new FloatValue(R.string.title_pitch_variation, R.string.unit_hz, initialValue);

        addParam(newParamInfo);
    }

    private ChangeBuzzerByBlock(ChangeBuzzerByBlock block) {
        super(block);
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        String[] params = new String[] {
                getTextAt(1, generator)
        };

        return generator.formatHardware(33816619, this, params);
    }

    @Override
    public boolean canLeave(StackController controller) {
        // The change is applied once per call, and true is returned even with no robot, so the
        // block finishes in one poll.
        BaseHardware hamster = getRobot();
        if (hamster != null) {
            // A negative value, for example -10, lowers the pitch by that amount.
            float frequency = getFloatParam(1);
            hamster.changeBuzzerBy(frequency);
        }
        return true;
    }

    public ChangeBuzzerByBlock duplicate() {
        return new ChangeBuzzerByBlock(this);
    }
}
