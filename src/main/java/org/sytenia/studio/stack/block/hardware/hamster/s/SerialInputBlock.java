/*
 * String data block with no parameters that reports the attached hardware's serial input. readText
 * returns the empty string when no sensor is attached, and otherwise whatever getSerialInput
 * returns.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;

import school.hamster.android.stack.R;

public final class SerialInputBlock extends HamsterSStringDataBlock {
    private static final int[] labelIds = new int[] {R.string.block_serial_input};

    public SerialInputBlock(Context context) {
        super(context, 14, labelIds);
    }

    private SerialInputBlock(SerialInputBlock src) {
        super(src);
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    protected String readText() {
        BaseHardware sensor = getSensor();
        return sensor == null ? "" : sensor.getSerialInput();
    }

    public SerialInputBlock duplicate() {
        return new SerialInputBlock(this);
    }

    @Override
    public String formatText(SyntaxGenerator g) {
        return "";
    }

    /**
     * Builds the same kind of new block as copy(), typed as DataBlock.
     */
    public DataBlock copyDataBlock() {
        return duplicate();
    }
}
