/*
 * A boolean-valued block with one boolean parameter, whose value is the negation of hasFlag(0).
 * Its code form wraps the text of slot 0 in a generator template. It implements ParenthesisBlock,
 * so the getOwner() checks in this file and in the other operators' formatText methods match it.
 */
package org.sytenia.studio.stack.block.operator;

import android.content.Context;

import org.sytenia.studio.stack.block.BasicBooleanDataBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.block.ParenthesisBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.value.BooleanValue;

import school.hamster.android.stack.R;

public final class NotBlock extends BasicBooleanDataBlock implements ParenthesisBlock {

    private static final int[] titleIds = {R.string.block_not};

    public NotBlock(Context context) {
        // The default parameter value is true.
        this(context, true);
    }

    public NotBlock(Context context, boolean value) {
        super(context, 8, titleIds);
        addParam(new BooleanValue(R.string.title_boolean, value));
    }

    private NotBlock(NotBlock b) {
        super(b);
    }

    @Override
    protected boolean getBooleanValue() {
        return !hasFlag(0);
    }

    public NotBlock copyBlock() {
        return new NotBlock(this);
    }

    @Override
    public Block copy() {
        return copyBlock();
    }

    @Override
    public String formatText(SyntaxGenerator g) {
        String text = g.format(537, getTextAt(0, g));
        // Generator templates 0 and 1 surround the text only when the owner is a ParenthesisBlock,
        // for example a NotBlock nested inside another NotBlock.
        if (getOwner() instanceof ParenthesisBlock) text = g.getTemplate(0) + text + g.getTemplate(1);
        return text;
    }

    @Override
    public DataBlock duplicate() {
        return copyBlock();
    }
}
