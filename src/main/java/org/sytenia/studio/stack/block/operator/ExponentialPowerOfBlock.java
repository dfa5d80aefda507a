/*
 * Computes e raised to number param 0 and renders the result both for display and as generated
 * code. getRawFloat does the math in double and narrows it to float. formatFloat maps overflow and
 * NaN to the special texts and caches the last formatted value, and formatText wraps the operand
 * in template 508. The class does not implement ParenthesisBlock, and its output is never wrapped.
 */
package org.sytenia.studio.stack.block.operator;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.block.BasicFloatNumberDataBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.util.HexUtil;
import org.sytenia.studio.stack.value.FloatValue;

import school.hamster.android.stack.R;

public final class ExponentialPowerOfBlock extends BasicFloatNumberDataBlock {
    private static final int[] titleIds = {R.string.block_exponential_power_of};
    private float lastValue;
    private String lastText;

    public ExponentialPowerOfBlock(Context context) {
        // The default exponent 2 gives e squared, about 7.389.
        this(context, 2.0f);
    }

    public ExponentialPowerOfBlock(Context context, float value) {
        super(context, 8, titleIds);
        addParam(new FloatValue(R.string.title_number, 0, value));
    }

    private ExponentialPowerOfBlock(ExponentialPowerOfBlock block) {
        super(block);
    }

    @Override
    protected float getRawFloat() {
        // Narrowing to float overflows for large exponents: exp(88) is about 1.65e38 and fits,
        // while exp(89) is about 4.5e38, above the float maximum, and becomes positive infinity.
        return (float) Math.exp((double) getFloatParam(0));
    }
    public Block copyBlock() {
        return copy();
    }

    public ExponentialPowerOfBlock copy() {
        return new ExponentialPowerOfBlock(this);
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
        // the formatted text is cached until the value changes
        if (value != this.lastValue || this.lastText == null) {
            this.lastValue = value;
            this.lastText = HexUtil.floatToString(value);
        }
        return this.lastText;
    }

    @Override
    public String formatText(SyntaxGenerator gen) {
        return gen.format(508, getTextAt(0, gen));
    }

    @Override
    public DataBlock duplicate() {
        return copy();
    }
}
