/*
 * Implements an event block whose canLeave returns the robot's isEnabled flag directly. The script
 * proceeds on every poll where that flag is true, not only when it changes, and unlike
 * WhenHandFoundBlock the block keeps no per-entry state.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.WhenBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;

import school.hamster.android.stack.R;

public final class WhenTouchedBlock extends UoAlbertBrickBlock implements WhenBlock {
    private static final int[] messageIds = new int[] { R.string.block_uo_albert_when_touched };

    public WhenTouchedBlock(Context context) {
        super(context, 7, messageIds);
    }

    private WhenTouchedBlock(WhenTouchedBlock block) {
        super(block);
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        return "";
    }

    @Override
    public boolean canLeave(StackController controller) {
        AlbertUoHardware albert = getHardware();
        // With no hardware the block returns false and keeps waiting.
        return (albert != null) ? albert.isEnabled() : false;
    }

    public WhenTouchedBlock duplicate() {
        return new WhenTouchedBlock(this);
    }
}
