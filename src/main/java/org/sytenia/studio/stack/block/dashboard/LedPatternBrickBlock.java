/*
 * Abstract base for the LED pattern statement blocks: it passes their labels to BasicBrickBlock
 * and adds the LED pattern icon as int param 1 before the subclass params.
 */
package org.sytenia.studio.stack.block.dashboard;

import android.content.Context;

import org.sytenia.studio.stack.block.BasicBrickBlock;

import school.hamster.android.stack.R;

public abstract class LedPatternBrickBlock extends BasicBrickBlock {
    protected LedPatternBrickBlock(Context context, int[] labelResIds) {
        super(context, 11, labelResIds);
        addIntParam(1, R.drawable.ic_block_led_pattern);
    }

    protected LedPatternBrickBlock(LedPatternBrickBlock origin) {
        super(origin);
    }
}
