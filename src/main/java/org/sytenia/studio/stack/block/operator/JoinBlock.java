/*
 * Concatenates two text params into one string value and renders the matching code. getRawText
 * joins the param texts directly. formatText reads each operand's LoopBlock slot, decides how to
 * present each operand, and combines both through template 538. The class does not itself
 * implement ParenthesisBlock, yet it wraps its own output when its owner does.
 */
package org.sytenia.studio.stack.block.operator;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.block.BasicStringDataBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.block.ParenthesisBlock;
import org.sytenia.studio.stack.blocks.LoopBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.value.TextVariable;

import school.hamster.android.stack.R;

public final class JoinBlock extends BasicStringDataBlock {
    private static final int[] titleIds = {R.string.block_join};

    public JoinBlock(Context context) {
        this(context, BlockDefaults.defaultJoinText(context), BlockDefaults.defaultText(context));
    }

    public JoinBlock(Context context, String left, String right) {
        super(context, 8, titleIds);
        addParam(new TextVariable(R.string.title_text, left));
        addParam(new TextVariable(R.string.title_text, right));
    }

    private JoinBlock(JoinBlock block) {
        super(block);
    }

    @Override
    protected String getRawText() {
        String left = getParamText(0);
        String right = getParamText(1);
        // Example: ab and cd give abcd; an empty side just yields the other text.
        return new StringBuilder().append(left).append(right).toString();
    }
    public Block copyBlock() {
        return copy();
    }

    public JoinBlock copy() {
        return new JoinBlock(this);
    }

    @Override
    public String formatText(SyntaxGenerator gen) {
        LoopBlock leftBlock = (LoopBlock) getSlot(0);
        // An operand with no attached data is treated as literal text and emitted inside double
        // quotes. A numeric or boolean data operand goes through template 542, and any other data
        // operand is used as formatted. This check uses the data's own isNumeric, whereas
        // CompareBlock decides whether an operand is a number by parsing its text.
        DataBlock leftData = leftBlock.getData();
        String leftText = leftBlock.format(gen);
        if (leftData == null) {
            leftText = "\"" + leftText + "\"";
        } else if (leftData.isNumeric() || leftData.isBoolean()) {
            leftText = gen.format(542, leftText);
        }
        LoopBlock rightBlock = (LoopBlock) getSlot(1);
        DataBlock rightData = rightBlock.getData();
        String rightText = rightBlock.format(gen);
        if (rightData == null) {
            rightText = "\"" + rightText + "\"";
        } else if (rightData.isNumeric() || rightData.isBoolean()) {
            rightText = gen.format(542, rightText);
        }
        String result = gen.format(538, leftText, rightText);
        // The result is wrapped between templates 0 and 1 only when getOwner() is a
        // ParenthesisBlock.
        if (getOwner() instanceof ParenthesisBlock) {
            return new StringBuilder().append(gen.getTemplate(0)).append(result).append(
                    gen.getTemplate(1)).toString();
        }
        return result;
    }

    @Override
    public DataBlock duplicate() {
        return copy();
    }
}
