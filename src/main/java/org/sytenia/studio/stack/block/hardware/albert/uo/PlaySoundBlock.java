/*
 * Starts one sound signal on the hardware when the block is left. The sound is chosen by its
 * position in the sound list, and the index sent is one more than the choice offset, so offset 0
 * becomes sound 1. The code generator receives that same index. Without hardware nothing is sent,
 * and execution still proceeds.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;
import org.sytenia.studio.stack.value.ArrayChoiceValue;

import school.hamster.android.stack.R;

/** Plays a sound signal once. */
public final class PlaySoundBlock extends UoAlbertBrickBlock {

    private static final int[] stringIds = new int[] {
        R.string.block_hardware_play_sound
    };

    public PlaySoundBlock(Context context, final int sound) {
        super(context, 5, stringIds);
        addParam(new ArrayChoiceValue(BlockDefaults.soundFiles(context), sound));
    }

    public PlaySoundBlock(Context context) {
        this(context, 0);
    }

    private PlaySoundBlock(PlaySoundBlock other) {
        super(other);
    }

    @Override
    public PlaySoundBlock copy() {
        return new PlaySoundBlock(this);
    }

    @Override
    public String formatCode(SyntaxGenerator formatter) {
        return formatter.formatHardware(34144310, this, 1 + getOffset(1), new String[0]);
    }

    @Override
    public boolean canLeave(final StackController blockController) {
        final AlbertUoHardware hardware = getHardware();
        if(hardware != null) {
            final int index = 1 + getOffset(1);
            // Execution continues at once, because canLeave returns true right after this call.
            hardware.startCounterOnce(index);
        }

        return true;
    }

}
