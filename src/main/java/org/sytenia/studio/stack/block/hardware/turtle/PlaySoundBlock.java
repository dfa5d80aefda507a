/*
 * Sends a chosen sound number to the turtle device when the block is left, and writes the same
 * number into generated code.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.TurtleBlock;
import org.sytenia.studio.stack.value.ArrayChoiceValue;

import school.hamster.android.stack.R;

/**
 * 선택한 소리 번호로 소리를 냄
 */
public final class PlaySoundBlock extends TurtleBrickBlock {
    private static final int[] labelIds = { R.string.block_hardware_play_sound };

    public PlaySoundBlock(Context context) {
        this(context, 0);
    }

    public PlaySoundBlock(Context context, int offset0) {
        super(context, 5, labelIds);

        addParam(new ArrayChoiceValue(
            BlockDefaults.soundChoices(context), offset0));
    }

    private PlaySoundBlock(PlaySoundBlock b) {
        super(b);
    }

    @Override
    public Block copy() {
        return copyBlock();
    }

    @Override
    public String formatText(SyntaxGenerator g) {
        // The choice index starts at 0 and the number passed on starts at 1, so the first choice
        // gives 1.
        return g.formatHardware(34144310, this, getOffset(1)+1, new String[0]);
    }

    @Override
    public boolean canLeave(StackController controller) {
        int c = 0;
        TurtleBlock d = getTurtleDevice();
        // Without a device the call is skipped, and the block still reports true so execution
        // moves on.
        if (d != null) {
            c = getOffset(1)+1;
            // repeatWith receives the number directly; no task is added to the controller, so
            // nothing here waits on it.
            d.repeatWith(c);
        }
        return true;
    }

    public PlaySoundBlock copyBlock() {
        return new PlaySoundBlock(this);
    }
}
