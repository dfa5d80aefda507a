/*
 * An int-valued block that computes Java's % of int param 0 by int param 1. clearFlag marks a
 * literal divisor of 0. Results are formatted with a one-entry cache. As a ParenthesisBlock, it
 * also causes the operator blocks in this document whose formatText checks the owner to
 * parenthesise themselves when placed inside it.
 */
package org.sytenia.studio.stack.block.operator;

import android.content.Context;

import org.sytenia.studio.stack.block.BasicIntNumberDataBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.block.ParenthesisBlock;
import org.sytenia.studio.stack.blocks.SimpleBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.value.RangedNumberVariable;

import school.hamster.android.stack.R;

public final class RemainderOfBlock extends BasicIntNumberDataBlock implements ParenthesisBlock {

    private static final int[] titleIds = {R.string.block_remainder_of};
    private int cachedValue;
    private String cachedText;

    public RemainderOfBlock(Context context) {
        // With the defaults, 9 % 2 gives 1.
        this(context, 9, 2);
    }

    public RemainderOfBlock(Context context, int dividend, int divisor) {
        super(context, 8, titleIds);
        addParam(new RangedNumberVariable(R.string.title_number, 0, dividend));
        addParam(new RangedNumberVariable(R.string.title_number, 0, divisor));
    }

    private RemainderOfBlock(RemainderOfBlock b) {
        super(b);
    }

    @Override
    protected int getRawInt() {
        // The sign follows the dividend: -9 % 2 gives -1, and 9 % -2 gives 1.
        return getIntParamValue(0) % getIntParamValue(1);
    }

    @Override
    public Block copy() {
        return copyBlock();
    }

    public RemainderOfBlock copyBlock() {
        return new RemainderOfBlock(this);
    }

    @Override
    public String formatText(SyntaxGenerator g) {
        String text = g.format(506, getTextAt(0, g), getTextAt(1, g));
        // The result is wrapped in templates 0 and 1 only when the owner is a ParenthesisBlock,
        // for example another RemainderOfBlock.
        if (getOwner() instanceof ParenthesisBlock) text = g.getTemplate(0) + text + g.getTemplate(1);
        return text;
    }

    @Override
    public DataBlock duplicate() {
        return copyBlock();
    }

    @Override
    protected String formatInt(int value) {
        // The null check makes the first call format a 0 remainder, which matches the default
        // cachedValue.
        if (value != cachedValue || cachedText == null) {
            cachedValue = value;
            cachedText = String.valueOf(value);
        }
        return cachedText;
    }

    @Override
    public void clearFlag() {
        super.clearFlag();
        SimpleBlock divisor = (SimpleBlock) getSlot(1);
        // Only a literal divisor is validated. A divisor from an attached block leaves the flag as
        // the base class set it.
        if (divisor.hasData()) return;
        setFlagged(divisor.getIntData() == 0, R.string.error_divide_by_zero);
    }
}
