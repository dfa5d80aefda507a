/*
 * Boolean sensor block that reports one of three turtle input states, picked from a choice list
 * stored as parameter 1. readBoolean reads the choice at run time and queries the device.
 * formatText emits the same choice index as code text. copy and duplicate both produce a new
 * instance through the private copy constructor.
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

public final class ButtonStateBlock extends TurtleBooleanDataBlock {
    private static final int[] titleIds = { R.string.block_turtle_button_state };

    public ButtonStateBlock(Context context) {
        this(context, 0);
    }

    public ButtonStateBlock(Context context, int button) {
        super(context, 7, titleIds);

        addParam(new ArrayChoiceValue(BlockDefaults.getTurtleButtonChoices(context), button));
    }

    private ButtonStateBlock(ButtonStateBlock source) {
        super(source);
    }

    @Override
    protected boolean readBoolean() {
        TurtleBlock turtle = getTurtleDevice();
        boolean value = false;
        if (turtle != null) {
            // Offsets 0, 1 and 2 query isBumped, isLit and isTouched. Any other offset, or a null
            // device, returns false.
            switch (getOffset(1)) {
                case 0:
                    value = turtle.isBumped();
                    break;
                case 1:
                    value = turtle.isLit();
                    break;
                case 2:
                    value = turtle.isTouched();
                    break;
            }
        }
        return value;
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    public ButtonStateBlock createCopy() {
        return new ButtonStateBlock(this);
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        // The generator receives the choice index itself, not its label text.
        return generator.formatHardware(34144259, this, getOffset(1));
    }

    @Override
    public DataBlock duplicate() {
        return createCopy();
    }
}
