/*
 * Sends a sound number and a repeat count to the turtle as a task that is added to the controller
 * when the block is left, and canLeave returns at once. Slot 1 is the sound choice and slot 2 the
 * repeat count.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.TurtleBlock;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.RangedNumberVariable;

import school.hamster.android.stack.R;

public final class PlaySoundTimesBlock extends TurtleBrickBlock {
    private static final int[] labelIds = { R.string.block_hardware_play_sound_times };

    public PlaySoundTimesBlock(Context context) {
        // Defaults: first sound choice and a repeat count of 1.
        this(context, 0, 1);
    }

    public PlaySoundTimesBlock(Context context, int offset0, int offset1) {
        super(context, 5, labelIds);

        addParam(new ArrayChoiceValue(
            BlockDefaults.soundChoices(context), offset0));

        addParam(new RangedNumberVariable(R.string.title_repeat, R.string.unit_times, offset1));
    }

    private PlaySoundTimesBlock(PlaySoundTimesBlock b) {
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

        // The sound number is the choice index plus 1, followed by the repeat text from slot 2.
        return g.formatHardware(34144311, this, getOffset(1)+1, new String[] { text });
    }

    @Override
    public boolean canLeave(StackController controller) {
        TurtleBlock device = getTurtleDevice();
        if (device != null) {
            int n = getIntParamValue(2);
            // The task from setColorTimed goes to the controller and canLeave returns true right
            // away; the until-done variant instead returns its task from createCommand.
            controller.addTask(device.setColorTimed(getOffset(1)+1, n));
        }
        return true;
    }

    public PlaySoundTimesBlock copyBlock() {
        return new PlaySoundTimesBlock(this);
    }
}
