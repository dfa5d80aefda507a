/*
 * Boolean sensor block that reports whether the turtle's battery matches a state picked from a
 * choice list. The constructor stores the choice as parameter 1. readBoolean reads that choice and
 * compares the device's getCounterD value with the number matched to it. copy and duplicate both
 * build a new instance through the private copy constructor.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.TurtleBlock;

import school.hamster.android.stack.R;

public final class BatteryStateBlock extends TurtleBooleanDataBlock {
    private static final int[] titleIds = { R.string.block_battery_state };

    public BatteryStateBlock(Context context) {
        // Starts on choice 0.
        this(context, 0);
    }

    public BatteryStateBlock(Context context, int power) {
        super(context, 7, titleIds);

        addParam(new ArrayChoiceValue(BlockDefaults.getBatteryStateChoices(context), power));
    }

    private BatteryStateBlock(BatteryStateBlock source) {
        super(source);
    }

    @Override
    protected boolean readBoolean() {
        TurtleBlock turtle = getTurtleDevice();
        boolean value = false;
        if (turtle != null) {
            // Choices 0, 1 and 2 map to counter values 2, 1 and 0, in reverse order; for example,
            // choice 1 is true only when getCounterD returns 1. Any other offset, or no connected
            // device, leaves the result false.
            switch (getOffset(1)) {
                case 0:
                    value = turtle.getCounterD() == 2;
                    break;
                case 1:
                    value = turtle.getCounterD() == 1;
                    break;
                case 2:
                    value = turtle.getCounterD() == 0;
                    break;
            }
        }
        return value;
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    public BatteryStateBlock createCopy() {
        return new BatteryStateBlock(this);
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        return "";
    }

    @Override
    public DataBlock duplicate() {
        return createCopy();
    }
}
