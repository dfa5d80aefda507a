/*
 * Statement block that shifts the turtle head LED colour by red, green and blue amounts held as
 * parameters 1 to 3, defaulting to 10, 0 and 0. canLeave passes the three current integer values
 * to the device in one setRgbOffset call. formatText renders the same three parameters, in the
 * same order, as code text.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.value.RangedNumberVariable;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.TurtleBlock;

import school.hamster.android.stack.R;

public final class ChangeHeadLedByRgbBlock extends TurtleBrickBlock {
    private static final int[] titleIds = {R.string.block_turtle_change_head_led_by_rgb};

    public ChangeHeadLedByRgbBlock(Context context) {
        this(context, 10, 0, 0);
    }

    public ChangeHeadLedByRgbBlock(Context context, int r, int g, int b) {
        super(context, 4, titleIds);

        // The order of adding sets the indices 1, 2 and 3 that formatText and canLeave read, so
        // red, green and blue must stay in this order.
        addParam(new RangedNumberVariable(R.string.title_head_led_red_variation, 0, r));
        addParam(new RangedNumberVariable(R.string.title_head_led_green_variation, 0, g));
        addParam(new RangedNumberVariable(R.string.title_head_led_blue_variation, 0, b));
    }

    private ChangeHeadLedByRgbBlock(ChangeHeadLedByRgbBlock source) {
        super(source);
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        return generator.formatHardware(34144307, this,
                getTextAt(1, generator),
                getTextAt(2, generator),
                getTextAt(3, generator));
    }

    @Override
    public boolean canLeave(StackController stackController) {
        TurtleBlock turtle = getTurtleDevice();
        if (turtle != null) {
            turtle.setRgbOffset(getIntParamValue(1), getIntParamValue(2), getIntParamValue(3));
        }
        return true;
    }

    public ChangeHeadLedByRgbBlock createCopy() {
        return new ChangeHeadLedByRgbBlock(this);
    }
}
