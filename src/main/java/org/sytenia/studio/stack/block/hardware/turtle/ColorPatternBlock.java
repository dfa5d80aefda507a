/*
 * Boolean sensor block that checks whether the turtle reports a given two-colour pattern.
 * Parameters 1 and 2 are colour choices, and each one's RangeOption maximum supplies that colour's
 * number. readBoolean combines the two numbers into one code and compares it with the device's
 * getDistance reading. formatText passes the two numbers to the generator. The default choices are
 * 0 and 1.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.value.DynamicChoiceValue;
import org.sytenia.studio.stack.model.RangeOption;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.TurtleBlock;

import school.hamster.android.stack.R;

public final class ColorPatternBlock extends TurtleBooleanDataBlock {
    private static final int[] titleIds = {R.string.block_turtle_is_color_pattern};

    public ColorPatternBlock(Context context) {
        this(context, 0, 1);
    }

    public ColorPatternBlock(Context context, int colorBottom, int colorTop) {
        super(context, 7, titleIds);

        addParam(new DynamicChoiceValue(BlockDefaults.getTurtleColorChoices(context), colorBottom));
        addParam(new DynamicChoiceValue(BlockDefaults.getTurtleColorChoices(context), colorTop));
    }

    private ColorPatternBlock(ColorPatternBlock source) {
        super(source);
    }

    @Override
    protected boolean readBoolean() {
        TurtleBlock turtle = getTurtleDevice();
        // the pattern code is the first color times ten plus the second color
        return turtle != null && turtle.getDistance() == ((RangeOption) getParamEntry(2)).getMax() + ((RangeOption) getParamEntry(1)).getMax() * 10;
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    public ColorPatternBlock createCopy() {
        return new ColorPatternBlock(this);
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        return generator.formatHardware(34144257, this,
                ((RangeOption) getParamEntry(1)).getMax(),
                ((RangeOption) getParamEntry(2)).getMax());
    }

    @Override
    public DataBlock duplicate() {
        return createCopy();
    }
}
