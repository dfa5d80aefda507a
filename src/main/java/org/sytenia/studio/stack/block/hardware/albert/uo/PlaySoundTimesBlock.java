/*
 * Plays the chosen sound signal a given number of times without making the stack wait for it. The
 * sound index is the choice offset plus one, and the repeat count comes from parameter 2.
 * Generated code gets the index and the text of the count. At run time the hardware counter task
 * goes to the controller through addTask, and canLeave returns true right away, so the next block
 * runs while the sound repeats.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.RangedNumberVariable;

import school.hamster.android.stack.R;

/** Plays a sound signal a given number of times. */
public final class PlaySoundTimesBlock extends UoAlbertBrickBlock {

    private static final int[] stringIds = new int[] {
        R.string.block_hardware_play_sound_times
    };

    public PlaySoundTimesBlock(Context context, final int sound, final int count) {
        super(context, 5, stringIds);
        addParam(new ArrayChoiceValue(BlockDefaults.soundFiles(context), sound));
        addParam(new RangedNumberVariable(R.string.title_repeat, R.string.unit_times, count));
    }

    public PlaySoundTimesBlock(Context context) {
        this(context, 0, 1);
    }

    private PlaySoundTimesBlock(PlaySoundTimesBlock other) {
        super(other);
    }

    @Override
    public PlaySoundTimesBlock copy() {
        return new PlaySoundTimesBlock(this);
    }

    @Override
    public String formatCode(SyntaxGenerator formatter) {
        return formatter.formatHardware(34144311,
            this, 1 + getOffset(1), new String[] {getTextAt(2, formatter)});
    }

    @Override
    public boolean canLeave(final StackController blockController) {
        final AlbertUoHardware hardware = getHardware();
        if(hardware != null) {
            // The count is used as entered, with no clamping here. For example, sound offset 2
            // with count 3 calls startCounter(3, 3).
            final int number = getIntParamValue(2);
            blockController.addTask(hardware.startCounter(
                1 + getOffset(1), number));
        }

        return true;
    }

}
