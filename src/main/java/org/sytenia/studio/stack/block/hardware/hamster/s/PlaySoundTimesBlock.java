/*
 * Block that plays a chosen sound a given number of times without waiting for it to finish.
 * Parameter 1 picks the sound through HamsterSHardware.portOrder and parameter 2 holds the repeat
 * count. The resulting task is handed to the StackController, so canLeave returns true at once.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.hardware.HamsterSHardware;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.RangedNumberVariable;

import school.hamster.android.stack.R;

public final class PlaySoundTimesBlock extends HamsterSBrickBlock {
    private static final int[] labelIds = new int[] {R.string.block_hardware_play_sound_times};

    public PlaySoundTimesBlock(Context context) {
        this(context, 0, 1);
    }

    public PlaySoundTimesBlock(Context context, int speed, int repeat) {
        super(context, 5, labelIds);

        addParam(new ArrayChoiceValue(BlockDefaults.getHamsterSSoundChoices(context), speed));
        addParam(new RangedNumberVariable(R.string.title_repeat, R.string.unit_times, repeat));
    }

    private PlaySoundTimesBlock(PlaySoundTimesBlock src) {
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
    public boolean canLeave(StackController controller) {
        BaseHardware sensor = getSensor();
        if (sensor != null) {
            // The repeat count is read only when a sensor is attached and is passed on unchanged,
            // with no bound applied here.
            int repeat = getIntParamValue(2);

            int index = getOffset(1);
            // An out-of-range offset skips the call, so no task is queued.
            if (index >= 0 && index < HamsterSHardware.portOrder.length) {
                // The task goes to controller.addTask rather than being returned, which separates
                // this block from PlaySoundTimesUntilDoneBlock.
                controller.addTask(sensor.playSoundTimes(HamsterSHardware.portOrder[index], repeat));
            }
        }
        return true;
    }

    public PlaySoundTimesBlock duplicate() {
        return new PlaySoundTimesBlock(this);
    }
}
