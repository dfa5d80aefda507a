/*
 * Evaluates a boolean operator block whose left and right inputs are params 0 and 2 and whose
 * operator is the menu choice in param 1: offset 0 combines them with AND and offset 1 with OR.
 * getBooleanValue computes the live result and formatText builds the code text, and both look up
 * the inputs and the choice by those same slot positions. copy, copyBlock and duplicate all build
 * their copies through the private copy constructor.
 */
package org.sytenia.studio.stack.block.operator;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.block.BasicBooleanDataBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.block.ParenthesisBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.value.BooleanValue;
import org.sytenia.studio.stack.value.MenuChoiceValue;

import school.hamster.android.stack.R;

public final class AndOrBlock extends BasicBooleanDataBlock implements ParenthesisBlock {
    private static final int[] titleIds = {R.string.block_operation};

    public AndOrBlock(Context context) {
        // Default block: both inputs are true and the operator is offset 0, so it evaluates to
        // true until edited.
        this(context, true, true, 0);
    }

    public AndOrBlock(Context context, boolean leftValue, boolean rightValue, int operator) {
        super(context, 8, titleIds);
        addParam(new BooleanValue(R.string.title_boolean, leftValue));
        addParam(new MenuChoiceValue(BlockDefaults.andOrOperatorItems(context), operator));
        addParam(new BooleanValue(R.string.title_boolean, rightValue));
    }

    private AndOrBlock(AndOrBlock block) {
        // Unlike the public constructor it adds no params, so the copy depends entirely on
        // super(block) for its inputs and operator.
        super(block);
    }

    @Override
    protected boolean getBooleanValue() {
        boolean result = true;
        boolean left = hasFlag(0);
        boolean right = hasFlag(2);
        // Any other offset falls to default and yields false. Example: with left true and right
        // false, offset 0 gives false and offset 1 gives true.
        switch (getOffset(1)) {
            case 0:
                if (!left || !right) {
                    result = false;
                }
                break;
            case 1:
                if (!(left | right)) {
                    result = false;
                }
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    public AndOrBlock copy() {
        return new AndOrBlock(this);
    }
    public Block copyBlock() {
        return copy();
    }

    @Override
    public String formatText(SyntaxGenerator gen) {
        String leftText = getTextAt(0, gen);
        String rightText = getTextAt(2, gen);
        String result = "";
        switch (getOffset(1)) {
            case 0:
                result = gen.format(535, leftText, rightText);
                break;
            case 1:
                result = gen.format(536, leftText, rightText);
                break;
        }
        // The expression is wrapped between templates 0 and 1 only when getOwner() is itself a
        // ParenthesisBlock; otherwise it is returned bare.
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
