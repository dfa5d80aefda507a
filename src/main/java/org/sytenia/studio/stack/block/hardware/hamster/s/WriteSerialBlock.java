/*
 * Block that sends text through the hardware's writeSerial command, with a format choice that sets
 * the boolean flag of that call.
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
import org.sytenia.studio.stack.value.TextVariable;

import school.hamster.android.stack.R;

public final class WriteSerialBlock extends HamsterSControlBlock {
    private static final int[] titleIds = { R.string.block_write_serial };

    public WriteSerialBlock(Context context) {
        // Defaults to format 0 and the sample text "abc123".
        this(context, 0, "abc123");
    }

    public WriteSerialBlock(Context context, int format, String text) {
        super(context, 14, titleIds);
        addParam(new ArrayChoiceValue(BlockDefaults.getSerialWriteChoices(context), format));
        addParam(new TextVariable(R.string.title_text, text));
    }

    private WriteSerialBlock(WriteSerialBlock block) {
        super(block);
    }

    @Override
    public Block copy() {
        return copyBlock();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        // Produces no generated code text, so the block acts only when run.
        return "";
    }

    @Override
    protected CompletableTask createAction(StackController controller, BaseHardware hamster) {

        // Only format index 1 passes true to writeSerial; every other index, including 0, passes
        // false.
        final int format = getOffset(1);
        final String text = getParamText(2);

        return hamster.writeSerial(text, format == 1);
    }

    public WriteSerialBlock copyBlock() {
        return new WriteSerialBlock(this);
    }
}
