/*
 * Block that plays one sound, chosen from a single choice parameter. The chosen offset indexes
 * HamsterSHardware.portOrder, and the entry found there is what gets passed to playSound.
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

import school.hamster.android.stack.R;

public final class PlaySoundBlock extends HamsterSBrickBlock {
    private static final int[] labelIds = new int[] {R.string.block_hardware_play_sound};

    public PlaySoundBlock(Context context) {
        this(context, 0);
    }

    public PlaySoundBlock(Context context, int speed) {
        super(context, 5, labelIds);

        addParam(new ArrayChoiceValue(BlockDefaults.getHamsterSSoundChoices(context), speed));
    }

    private PlaySoundBlock(PlaySoundBlock src) {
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
            // An offset outside portOrder's bounds skips the call instead of throwing
            // ArrayIndexOutOfBoundsException, and the block still returns true.
            int index = getOffset(1);
            if (index >= 0 && index < HamsterSHardware.portOrder.length) {
                sensor.playSound(HamsterSHardware.portOrder[index]);
            }
        }
        return true;
    }

    public PlaySoundBlock duplicate() {
        return new PlaySoundBlock(this);
    }
}
