/*
 * An int-valued block that draws a random integer between two int params, inclusive at both ends
 * and in either order. Each getRawInt call draws a fresh number from the block's own Random.
 * Results are formatted with a one-entry cache, and the code form passes both params' texts to one
 * generator template.
 */
package org.sytenia.studio.stack.block.operator;

import android.content.Context;

import java.util.Random;

import org.sytenia.studio.stack.block.BasicIntNumberDataBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.value.RangedNumberVariable;

import school.hamster.android.stack.R;

public final class RandomFromToBlock extends BasicIntNumberDataBlock {

    private static final int[] titleIds = {R.string.block_random_from_to};
    /**
     * Field initializers also run in the copy constructor, so every copy gets its own
     * independently seeded generator.
     */
    private final Random random = new Random();
    private int cachedValue;
    private String cachedText;

    public RandomFromToBlock(Context context) {
        this(context, 1, 10);
    }

    public RandomFromToBlock(Context context, int from, int to) {
        super(context, 8, titleIds);
        addParam(new RangedNumberVariable(R.string.title_number, 0, from));
        addParam(new RangedNumberVariable(R.string.title_number, 0, to));
    }

    private RandomFromToBlock(RandomFromToBlock b) {
        super(b);
    }

    @Override
    protected int getRawInt() {
        int from = getIntParamValue(0);
        int to = getIntParamValue(1);
        // Reversed bounds are swapped, so from 10 to 1 behaves like from 1 to 10. There,
        // nextInt(10) yields 0–9, and adding 1 gives 1–10.
        if (from > to) {
            int temp = from;
            from = to;
            to = temp;
        }
        // Both ends are inclusive
        return random.nextInt(to - from + 1) + from;
    }

    @Override
    public Block copy() {
        return copyBlock();
    }

    public RandomFromToBlock copyBlock() {
        return new RandomFromToBlock(this);
    }

    @Override
    public String formatText(SyntaxGenerator g) {
        return g.format(522, getTextAt(0, g), getTextAt(1, g));
    }

    @Override
    public DataBlock duplicate() {
        return copyBlock();
    }

    @Override
    protected String formatInt(int value) {
        // Only the string is cached, not the random value, so every evaluation still produces a
        // new draw. The null check covers a first result of 0.
        if (value != cachedValue || cachedText == null) {
            cachedValue = value;
            cachedText = String.valueOf(value);
        }
        return cachedText;
    }
}
