/*
 * A float-valued block that computes Math.pow of its two float params and formats the result with
 * a one-entry cache. Infinity and NaN are rendered through BlockDefaults texts. The code form
 * passes both params' texts to one generator template.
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

public final class PowerOfBlock extends BasicFloatNumberDataBlock {

    private static final int[] titleIds = {R.string.block_power_of};
    private float cachedValue;
    private String cachedText;

    public PowerOfBlock(Context context) {
        // With the defaults, 9 raised to the power 2 gives 81.
        this(context, 9, 2);
    }

    public PowerOfBlock(Context context, float power, float base) {
        super(context, 8, titleIds);
        addParam(new FloatValue(R.string.title_number, 0, power));
        addParam(new FloatValue(R.string.title_number, 0, base));
    }

    private PowerOfBlock(PowerOfBlock b) {
        super(b);
    }

    @Override
    protected float getRawFloat() {
        // Math.pow takes param 0 as the base and param 1 as the exponent. pow(0, -1) gives
        // infinity and pow(-8, 0.5) gives NaN.
        return (float) Math.pow(getFloatParam(0), getFloatParam(1));
    }

    @Override
    public Block copy() {
        return copyBlock();
    }

    public PowerOfBlock copyBlock() {
        return new PowerOfBlock(this);
    }

    @Override
    protected String formatFloat(float value) {
        // Special values skip the cache, so NaN, which never equals itself, cannot make the
        // comparison below miss on every call.
        if (value == Float.POSITIVE_INFINITY) {
            return BlockDefaults.positiveInfinity();
        } else if (value == Float.NEGATIVE_INFINITY) {
            return BlockDefaults.negativeInfinity();
        } else if (Float.isNaN(value)) {
            return BlockDefaults.notANumber();
        }
        // The null check forces a format on first use, even when the value is 0, which equals the
        // default cachedValue.
        if (value != cachedValue || cachedText == null) {
            cachedValue = value;
            cachedText = HexUtil.floatToString(value);
        }
        return cachedText;
    }

    @Override
    public String formatText(SyntaxGenerator g) {
        return g.format(507, getTextAt(0, g), getTextAt(1, g));
    }

    @Override
    public DataBlock duplicate() {
        return copyBlock();
    }
}
