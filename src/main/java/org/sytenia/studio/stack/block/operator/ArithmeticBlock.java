/*
 * Computes a float from two number params, 0 and 2, joined by an arithmetic operator chosen in
 * menu param 1, and renders both the display text and the generated code. getRawFloat produces the
 * value. formatFloat turns it into display text, using special words for infinities and NaN and a
 * cache keyed on value and operator. formatText emits one template per operator. clearFlag adds a
 * divide-by-zero check on top of the superclass flags.
 */
package org.sytenia.studio.stack.block.operator;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.block.BasicFloatNumberDataBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.block.ParenthesisBlock;
import org.sytenia.studio.stack.blocks.PropertyBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.util.HexUtil;
import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.value.MenuChoiceValue;

import school.hamster.android.stack.R;

public final class ArithmeticBlock extends BasicFloatNumberDataBlock implements ParenthesisBlock {
    private static int[] titleIds = {R.string.block_operation};
    /**
     * lastOperator, lastValue and lastText form the display cache; lastText starts null, so the
     * first formatFloat call always formats.
     */
    private int lastOperator;
    private float lastValue;
    private String lastText;

    public ArithmeticBlock(Context context) {
        // Defaults are 9 and 2 with operator offset 0, so a new block evaluates to 11.
        this(context, 9.0f, 2.0f, 0);
    }

    public ArithmeticBlock(Context context, int operator) {
        this(context, 9.0f, 2.0f, operator);
    }

    public ArithmeticBlock(Context context, float leftValue, float rightValue, int operator) {
        super(context, 8, titleIds);
        addParam(new FloatValue(R.string.title_number, 0, leftValue));
        addParam(new MenuChoiceValue(BlockDefaults.arithmeticOperatorItems(context), operator));
        addParam(new FloatValue(R.string.title_number, 0, rightValue));
    }

    private ArithmeticBlock(ArithmeticBlock block) {
        super(block);
    }

    @Override
    protected float getRawFloat() {
        float left = getFloatParam(0);
        float right = getFloatParam(2);
        // Offsets 0 to 3 are add, subtract, multiply and divide, and any other offset yields 0.
        // Division follows float rules instead of throwing: 9 / 0 gives positive infinity and 0 /
        // 0 gives NaN, which formatFloat then turns into the special texts.
        switch (getOffset(1)) {
            case 0:
                return left + right;
            case 1:
                return left - right;
            case 2:
                return left * right;
            case 3:
                return left / right;
            default:
                return 0.0f;
        }
    }

    @Override
    protected String formatFloat(float value) {
        if (value == Float.POSITIVE_INFINITY) {
            return BlockDefaults.positiveInfinityText();
        } else if (value == Float.NEGATIVE_INFINITY) {
            return BlockDefaults.negativeInfinityText();
        } else if (Float.isNaN(value)) {
            return BlockDefaults.notANumberText();
        }
        // the formatted text is cached until the value or the operator changes
        int op = getOffset(1);
        if (value != this.lastValue || op != this.lastOperator || this.lastText == null) {
            this.lastOperator = op;
            this.lastValue = value;
            this.lastText = HexUtil.floatToString(value);
        }
        return this.lastText;
    }
    public Block copyBlock() {
        return copy();
    }

    public ArithmeticBlock copy() {
        return new ArithmeticBlock(this);
    }

    @Override
    public String formatText(SyntaxGenerator gen) {
        String leftText = getTextAt(0, gen);
        String rightText = getTextAt(2, gen);
        String result = "";
        // An offset outside 0 to 3 leaves result empty, and that empty string is still wrapped
        // when the owner is a ParenthesisBlock.
        switch (getOffset(1)) {
            case 0:
                result = gen.format(501, leftText, rightText);
                break;
            case 1:
                result = gen.format(502, leftText, rightText);
                break;
            case 2:
                result = gen.format(503, leftText, rightText);
                break;
            case 3:
                result = gen.format(504, leftText, rightText);
                break;
        }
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

    @Override
    public void clearFlag() {
        super.clearFlag();
        // Runs only for offset 3, divide. When the divisor slot reports no data, its literal value
        // is known, so a literal 0 raises the divide-by-zero flag; a divisor slot that reports
        // data is not checked here. The cast requires slot 2 to be a PropertyBlock.
        if (getOffset(1) == 3) {
            PropertyBlock divisor = (PropertyBlock) getSlot(2);
            if (!divisor.hasData()) {
                setFlagged(divisor.getFloatData() == 0.0f, R.string.error_divide_by_zero);
            }
        }
    }
}
