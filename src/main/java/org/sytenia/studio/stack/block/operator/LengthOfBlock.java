/*
 * Reports the length of text param 0 as an int value, with display text and generated code.
 * getRawInt counts characters and formatInt caches the decimal string of the last length.
 * formatText quotes or converts the operand the same way JoinBlock does, then applies template
 * 541.
 */
package org.sytenia.studio.stack.block.operator;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.block.BasicIntNumberDataBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.blocks.LoopBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.value.TextVariable;

import school.hamster.android.stack.R;

public final class LengthOfBlock extends BasicIntNumberDataBlock {
    private static final int[] titleIds = {R.string.block_length_of};
    private int lastLength;
    private String lastText;

    public LengthOfBlock(Context context) {
        this(context, BlockDefaults.defaultText(context));
    }

    public LengthOfBlock(Context context, String text) {
        super(context, 8, titleIds);
        addParam(new TextVariable(R.string.title_text, text));
    }

    private LengthOfBlock(LengthOfBlock block) {
        super(block);
    }

    @Override
    protected int getRawInt() {
        // Counts UTF-16 chars, as String.length does: hello gives 5, an empty text gives 0, and a
        // character outside the Basic Multilingual Plane counts as 2.
        return getParamText(0).length();
    }
    public Block copyBlock() {
        return copy();
    }

    public LengthOfBlock copy() {
        return new LengthOfBlock(this);
    }

    @Override
    public String formatText(SyntaxGenerator gen) {
        LoopBlock loop = (LoopBlock) getSlot(0);
        DataBlock data = loop.getData();
        String text = loop.format(gen);
        if (data == null) {
            text = "\"" + text + "\"";
        } else if (data.isNumeric() || data.isBoolean()) {
            text = gen.format(542, text);
        }
        return gen.format(541, text);
    }

    @Override
    public DataBlock duplicate() {
        return copy();
    }

    @Override
    protected String formatInt(int value) {
        // the formatted text is cached until the value changes
        if (value != this.lastLength || this.lastText == null) {
            this.lastLength = value;
            this.lastText = new StringBuilder().append(value).toString();
        }
        return this.lastText;
    }
}
