/*
 * Takes the same sound and count inputs as PlaySoundTimesBlock but is built on TurtleControlBlock,
 * so the device task is returned from createCommand instead of being added to the controller in
 * canLeave. Slot 1 is the sound choice and slot 2 the repeat count, and formatText uses its own
 * code constant.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.TurtleBlock;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.RangedNumberVariable;

import school.hamster.android.stack.R;

/**
 * 선택한 소리 번호의 소리를 지정한 횟수만큼 내고 끝날 때까지 기다림
 */
public final class PlaySoundTimesUntilDoneBlock extends TurtleControlBlock {
    private static final int[] labelIds = { R.string.block_hardware_play_sound_times_until_done };

    public PlaySoundTimesUntilDoneBlock(Context context) {
        this(context, 0, 1);
    }

    public PlaySoundTimesUntilDoneBlock(Context context, int offset0, int offset1) {
        super(context, 5, labelIds);

        addParam(new ArrayChoiceValue(
            BlockDefaults.soundChoices(context), offset0));

        addParam(new RangedNumberVariable(R.string.title_repeat, R.string.unit_times, offset1));
    }

    private PlaySoundTimesUntilDoneBlock(PlaySoundTimesUntilDoneBlock b) {
        super(b);
    }

    @Override
    public Block copy() {
        return copyBlock();
    }

    @Override
    public String formatText(SyntaxGenerator g) {
        String text = null;
        
        text = getTextAt(2, g);

        // The sound number passed to formatHardware is the choice index plus 1; the repeat count
        // goes in as text.
        return g.formatHardware(34144312, this, getOffset(1)+1, new String[] { text });
    }

    @Override
    protected CompletableTask createCommand(StackController controller, TurtleBlock device) {
        CompletableTask task = null;
        int n = 0;

        // The repeat count is read as an int and passed on unchanged, with no clamp here, unlike
        // the float amounts in the other control blocks.
        n = getIntParamValue(2);
        task = device.setColorTimed(getOffset(1)+1, n);

        return task;
    }

    public PlaySoundTimesUntilDoneBlock copyBlock() {
        return new PlaySoundTimesUntilDoneBlock(this);
    }
}
