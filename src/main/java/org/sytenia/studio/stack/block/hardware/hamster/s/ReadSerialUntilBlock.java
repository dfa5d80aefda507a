/*
 * Block that reads serial input up to a chosen terminator and returns the read as a
 * CompletableTask. The offset of its single choice parameter indexes the terminators table, and
 * the entry found there is passed to readSerialUntil.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.value.ArrayChoiceValue;

import school.hamster.android.stack.R;

public final class ReadSerialUntilBlock extends HamsterSControlBlock {
    /**
     * Six entries, indexed by the choice offset: offset 0 gives the value 0, offset 1 gives ','
     * and offset 5 gives a carriage return.
     */
    private static final int[] terminators = new int[] {0, ',', ':', '$', '#', '\r'};
    private static final int[] labelIds = new int[] {R.string.block_read_serial_until};

    public ReadSerialUntilBlock(Context context) {
        this(context, 0);
    }

    public ReadSerialUntilBlock(Context context, int terminatorIndex) {
        super(context, 14, labelIds);

        addParam(new ArrayChoiceValue(BlockDefaults.serialDelimiterChoices(context), terminatorIndex));
    }

    private ReadSerialUntilBlock(ReadSerialUntilBlock src) {
        super(src);
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatText(SyntaxGenerator g) {
        return "";
    }

    @Override
    protected CompletableTask createAction(StackController controller, BaseHardware sensor) {
        int index = getOffset(1);
        // Offsets outside 0 to 5 give null instead of a task.
        return (index < 0 || index >= terminators.length) ? null : sensor.readSerialUntil(terminators[index]);
    }

    public ReadSerialUntilBlock duplicate() {
        return new ReadSerialUntilBlock(this);
    }
}
