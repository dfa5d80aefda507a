/*
 * Block that plays a chosen sound a given number of times and returns the playback as a
 * CompletableTask from createAction, rather than queueing it on the controller. Parameter 1
 * selects an entry of HamsterSHardware.portOrder, and parameter 2 is the repeat count.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.hardware.HamsterSHardware;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.RangedNumberVariable;

import school.hamster.android.stack.R;

public final class PlaySoundTimesUntilDoneBlock extends HamsterSControlBlock {
    private static final int[] labelIds = new int[] {R.string.block_hardware_play_sound_times_until_done};

    public PlaySoundTimesUntilDoneBlock(Context context) {
        this(context, 0, 1);
    }

    public PlaySoundTimesUntilDoneBlock(Context context, int speed, int repeat) {
        super(context, 5, labelIds);

        addParam(new ArrayChoiceValue(BlockDefaults.getHamsterSSoundChoices(context), speed));
        addParam(new RangedNumberVariable(R.string.title_repeat, R.string.unit_times, repeat));
    }

    private PlaySoundTimesUntilDoneBlock(PlaySoundTimesUntilDoneBlock src) {
        super(src);
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatText(SyntaxGenerator g) {
        return "";
    }

    @Override
    protected CompletableTask createAction(StackController controller, BaseHardware sensor) {
        // The repeat count is not bounded here: whatever parameter 2 yields goes straight to
        // playSoundTimes.
        int repeat = getIntParamValue(2);

        int index = getOffset(1);
        // An offset below 0 or at least portOrder.length yields null instead of a task. Otherwise
        // the entry at that offset selects the sound.
        return (index < 0 || index >= HamsterSHardware.portOrder.length) ? null : sensor.playSoundTimes(HamsterSHardware.portOrder[index], repeat);
    }

    public PlaySoundTimesUntilDoneBlock duplicate() {
        return new PlaySoundTimesUntilDoneBlock(this);
    }
}
