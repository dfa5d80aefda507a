/*
 * Defines a block that sets the hardware's serial rate from a list choice. Its only param, at
 * index 1, is an offset into the rates table, and canLeave sends the matching code to
 * setSerialRate. formatText returns an empty string. No view or label handling is overridden.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.value.ArrayChoiceValue;

import school.hamster.android.stack.R;

public final class SetSerialRateToBlock extends HamsterSBrickBlock {
    /**
     * One rate code per list offset: offset 0 sends the first entry and offset 7 sends the last.
     */
    private static final int[] rates = {0x00b0, 0x00b1, 0x00b2, 0x00b3, 0x00b4, 0x00b5, 0x00b6, 0x00b7};
    private static final int[] stringIds = {
        R.string.block_set_serial_rate_to
    };

    public SetSerialRateToBlock(Context context) {
        this(context, 0);
    }

    public SetSerialRateToBlock(Context context, int index) {
        super(context, 14, stringIds);

        addParam(new ArrayChoiceValue(BlockDefaults.serialRateProvider(), index));
    }

    private SetSerialRateToBlock(SetSerialRateToBlock orig) {
        super(orig);
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        return "";
    }

    @Override
    public boolean canLeave(StackController controller) {
        BaseHardware sensor = getSensor();
        if(sensor!=null) {
            int offset = getOffset(1);

            // Offsets outside 0–7 are ignored rather than clamped. Nothing is sent in that case,
            // yet the block still returns true.
            if(offset>=0 && offset<rates.length)
                sensor.setSerialRate(rates[offset]);
        }

        return true;
    }

    public SetSerialRateToBlock duplicate() {
        return new SetSerialRateToBlock(this);
    }
}
