/*
 * A float-valued block that applies one of thirteen unary math operations to float param 1, chosen
 * by the offset of choice param 0. getRawFloat computes the result, and formatFloat turns it into
 * display text with a one-entry cache keyed by value and operation. formatText maps the same
 * offset to a generator template, so both switches must keep the same offset numbering. Offsets
 * outside 0–12 give a value of 0 and empty code text.
 */
package org.sytenia.studio.stack.block.operator;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.block.BasicFloatNumberDataBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.util.HexUtil;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.FloatValue;

import school.hamster.android.stack.R;

public final class OperatorOfBlock extends BasicFloatNumberDataBlock {

    private static final int[] titleIds = {R.string.block_operator_of};
    /**
     * Together with cachedValue and cachedText, this holds the last formatted result, so repeated
     * redraws reuse the string.
     */
    private int cachedOperation;
    private float cachedValue;
    private String cachedText;

    public OperatorOfBlock(Context context) {
        // If getOffset(0) returns this index, the defaults round 2.9 to 3 in case 1.
        this(context, 1, 2.9F);
    }

    public OperatorOfBlock(Context context, int operatorIndex, float value) {
        super(context, 8, titleIds);
        addParam(new ArrayChoiceValue(BlockDefaults.getOperatorItems(context), operatorIndex));
        addParam(new FloatValue(R.string.title_number, 0, value));
    }

    private OperatorOfBlock(OperatorOfBlock b) {
        super(b);
    }

    @Override
    protected float getRawFloat() {
        float value = 0;
        int operation = getOffset(0);
        float operandValue = getFloatParam(1);
        switch (operation) {
            case 0:
                value = Math.abs(operandValue);
                break;
            case 1:
                // Math.round(float) returns an int that widens back to float. Halves round up, so
                // 2.5 gives 3 and -2.5 gives -2.
                value = Math.round(operandValue);
                break;
            case 2:
                value = (float) Math.ceil(operandValue);
                break;
            case 3:
                value = (float) Math.floor(operandValue);
                break;
            case 4:
                // Negative operands give 0 here instead of the NaN that Math.sqrt would return.
                value = operandValue < 0 ? 0 : (float) Math.sqrt(operandValue);
                break;
            case 5:
                // Cases 5–10 work in radians. asin and acos of a value outside -1..1 give NaN,
                // which formatFloat renders specially.
                value = (float) Math.sin(operandValue);
                break;
            case 6:
                value = (float) Math.cos(operandValue);
                break;
            case 7:
                value = (float) Math.tan(operandValue);
                break;
            case 8:
                value = (float) Math.asin(operandValue);
                break;
            case 9:
                value = (float) Math.acos(operandValue);
                break;
            case 10:
                value = (float) Math.atan(operandValue);
                break;
            case 11:
                // Logarithms of 0 give negative infinity and those of negative numbers give NaN,
                // and formatFloat handles both before its cache.
                value = (float) Math.log10(operandValue);
                break;
            case 12:
                value = (float) Math.log(operandValue);
                break;
        }
        return value;
    }

    @Override
    public Block copy() {
        return copyBlock();
    }

    public OperatorOfBlock copyBlock() {
        return new OperatorOfBlock(this);
    }

    @Override
    protected String formatFloat(float value) {
        // Infinities and NaN return fixed texts before the cache is consulted, so NaN, which never
        // equals itself, never enters the cache.
        if (value == Float.POSITIVE_INFINITY) {
            return BlockDefaults.positiveInfinity();
        } else if (value == Float.NEGATIVE_INFINITY) {
            return BlockDefaults.negativeInfinity();
        } else if (Float.isNaN(value)) {
            return BlockDefaults.notANumber();
        }
        int operation = getOffset(0);
        // The null check forces the first format even when the value equals the default
        // cachedValue of 0.
        if (value != cachedValue || operation != cachedOperation || cachedText == null) {
            cachedOperation = operation;
            cachedValue = value;
            cachedText = HexUtil.floatToString(value);
        }
        return cachedText;
    }

    @Override
    public String formatText(SyntaxGenerator g) {
        String param = getTextAt(1, g);
        // Offsets 0–12 map in order to templates 509–521, matching the cases in getRawFloat.
        switch (getOffset(0)) {
            case 0:
                return g.format(509, param);
            case 1:
                return g.format(510, param);
            case 2:
                return g.format(511, param);
            case 3:
                return g.format(512, param);
            case 4:
                return g.format(513, param);
            case 5:
                return g.format(514, param);
            case 6:
                return g.format(515, param);
            case 7:
                return g.format(516, param);
            case 8:
                return g.format(517, param);
            case 9:
                return g.format(518, param);
            case 10:
                return g.format(519, param);
            case 11:
                return g.format(520, param);
            case 12:
                return g.format(521, param);
        }
        return "";
    }

    @Override
    public DataBlock duplicate() {
        return copyBlock();
    }
}
