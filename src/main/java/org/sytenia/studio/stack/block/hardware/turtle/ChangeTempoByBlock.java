/*
 * Statement block with one float parameter, a tempo change in beats per minute that defaults to
 * 20. canLeave forwards the current value to the connected device through accelerate and always
 * lets execution move on. formatText renders the same parameter for code output.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.TurtleBlock;

import school.hamster.android.stack.R;

public final class ChangeTempoByBlock extends TurtleBrickBlock {
    private static final int[] titleIds = {R.string.block_change_tempo_by};

    public ChangeTempoByBlock(Context context) {
        this(context, 20f);
    }

    public ChangeTempoByBlock(Context context, float value) {
        super(context, 5, titleIds);

        addParam(new FloatValue(R.string.title_tempo_variation, R.string.unit_bpm, value));
    }

    private ChangeTempoByBlock(ChangeTempoByBlock source) {
        super(source);
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        return generator.formatHardware(34144319, this,
            getTextAt(1, generator));
    }

    @Override
    public boolean canLeave(StackController stackController) {
        TurtleBlock turtle = getTurtleDevice();
        if (turtle != null) {
            // The value is read on each run, not cached at construction. A missing device makes
            // the block a no-op that still returns true.
            turtle.accelerate(getFloatParam(1));
        }
        return true;
    }

    public ChangeTempoByBlock createCopy() {
        return new ChangeTempoByBlock(this);
    }
}
