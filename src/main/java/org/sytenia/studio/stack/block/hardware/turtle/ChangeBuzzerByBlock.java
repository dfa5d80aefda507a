/*
 * Statement block carrying one float parameter, a pitch change in hertz that defaults to 10. When
 * the block is left during execution, it sends that value to the connected device and lets the
 * stack continue. formatText renders the same parameter as code text.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.TurtleBlock;

import school.hamster.android.stack.R;

public final class ChangeBuzzerByBlock extends TurtleBrickBlock {
    private static final int[] titleIds = {R.string.block_change_buzzer_by};

    public ChangeBuzzerByBlock(Context context) {
        this(context, 10f);
    }

    public ChangeBuzzerByBlock(Context context, float value) {
        super(context, 5, titleIds);

        addParam(new FloatValue(R.string.title_pitch_variation, R.string.unit_hz, value));
    }

    private ChangeBuzzerByBlock(ChangeBuzzerByBlock source) {
        super(source);
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        return generator.formatHardware(34144313, this,
                getTextAt(1, generator));
    }

    @Override
    public boolean canLeave(StackController stackController) {
        TurtleBlock turtle = getTurtleDevice();
        if (turtle != null) {
            // Parameter 1 is read at run time, so an edited value takes effect on the next pass.
            // With no device the block does nothing but still returns true.
            turtle.rotate(getFloatParam(1));
        }
        return true;
    }

    public ChangeBuzzerByBlock createCopy() {
        return new ChangeBuzzerByBlock(this);
    }
}
