/*
 * A boolean data block whose value is read from one integer property of the connected
 * AlbertUoHardware each time it is evaluated. Copies made through copy and duplicate both go
 * through copyDataBlock, so the two paths yield the same kind of block.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import android.content.Context;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;

import school.hamster.android.stack.R;

/**
 * Boolean data block. It is true only when hardware is found and its getIntProperty for the given key
 * equals exactly 1.
 */
public final class TouchingBlock extends UoAlbertBooleanDataBlock {
    private static final int[] blockIds = {R.string.block_uo_albert_touching};

    public TouchingBlock(Context context) {
        super(context, 7, blockIds);
    }

    private TouchingBlock(TouchingBlock origin) {
        super(origin);
    }

    @Override
    protected final boolean readBoolean() {
        AlbertUoHardware hardware = getHardware();
        // A missing device reads as false instead of failing, and a property value such as 0 or 2
        // also reads as false.
        return hardware != null && hardware.getIntProperty(7340055) == 1; //0x700017
    }

    @Override
    public final Block copy() {
        return copyDataBlock();
    }

    public TouchingBlock copyDataBlock() {
        return new TouchingBlock(this);
    }

    @Override
    public final String formatText(SyntaxGenerator gen) {
        return "";
    }

    @Override
    public final DataBlock duplicate() {
        return copyDataBlock();
    }
}
