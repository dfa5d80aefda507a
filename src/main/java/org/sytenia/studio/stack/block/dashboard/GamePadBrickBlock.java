/*
 * Abstract base for the gamepad statement blocks: it passes their labels to BasicBrickBlock and
 * adds the gamepad icon as int param 1 before any param a subclass adds.
 */
package org.sytenia.studio.stack.block.dashboard;

import android.content.Context;

import org.sytenia.studio.stack.block.BasicBrickBlock;

import school.hamster.android.stack.R;

public abstract class GamePadBrickBlock extends BasicBrickBlock {
    protected GamePadBrickBlock(Context context, int[] labelResIds) {
        super(context, 11, labelResIds);
        addIntParam(1, R.drawable.ic_block_gamepad);
    }

    protected GamePadBrickBlock(GamePadBrickBlock origin) {
        super(origin);
    }
}
