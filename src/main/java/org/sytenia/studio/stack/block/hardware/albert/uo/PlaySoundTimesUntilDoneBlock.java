/*
 * Plays the chosen sound signal a given number of times. Unlike the variant that hands its task to
 * the controller, it returns the hardware counter task as its own control task. The parameters are
 * the same as in that variant: a sound choice whose offset plus one is the sound index, and a
 * repeat count at index 2. Generated code uses the same index and the count's text, under its own
 * hardware code.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.RangedNumberVariable;

import school.hamster.android.stack.R;

/** Plays a sound signal a given number of times, and waits until it ends. */
public final class PlaySoundTimesUntilDoneBlock extends UoAlbertControlBlock {

    private static final int[] stringIds = new int[] {
        R.string.block_hardware_play_sound_times_until_done
    };

    public PlaySoundTimesUntilDoneBlock(Context context, final int sound, final int count) {
        super(context, 5, stringIds);
        addParam(new ArrayChoiceValue(BlockDefaults.soundFiles(context), sound));
        addParam(new RangedNumberVariable(R.string.title_repeat, R.string.unit_times, count));
    }

    public PlaySoundTimesUntilDoneBlock(Context context) {
        this(context, 0, 1);
    }

    private PlaySoundTimesUntilDoneBlock(PlaySoundTimesUntilDoneBlock other) {
        super(other);
    }

    @Override
    public PlaySoundTimesUntilDoneBlock copy() {
        return new PlaySoundTimesUntilDoneBlock(this);
    }

    @Override
    public String formatCode(SyntaxGenerator formatter) {
        return formatter.formatHardware(34144312,
            this, 1 + getOffset(1), new String[] {getTextAt(2, formatter)});
    }

    @Override
    protected CompletableTask createControl(final StackController blockController, AlbertUoHardware hardware) {
        // Offset 0 with count 2 produces startCounter(1, 2). The task is returned here rather than
        // passed to addTask.
        final int number = getIntParamValue(2);
        return hardware.startCounter(
            1 + getOffset(1), number);
    }

}
