/*
 * Single-step action block that switches body power from an on/off choice parameter. canLeave
 * applies the choice and always returns true, so the stack moves on without waiting for the
 * hardware.
 */
package org.sytenia.studio.stack.block.hardware.albert.school;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertSchoolHardware;
import org.sytenia.studio.stack.value.ArrayChoiceValue;

import school.hamster.android.stack.R;

public final class BodyLedBlock extends AlbertSchoolBrickBlock {
    private static final int[] labelIds = { R.string.block_body_led };

    public BodyLedBlock(Context context) {
        // Defaults to choice index 0.
        this(context, 0);
    }

    public BodyLedBlock(Context context, int power) {
        super(context, 4, labelIds);
        // This choice is the parameter that canLeave reads back with getOffset(1).
        addParam(new ArrayChoiceValue(BlockDefaults.onOffChoices(context), power));
    }

    private BodyLedBlock(BodyLedBlock b) {
        super(b);
    }

    public BodyLedBlock createCopy() {
        return new BodyLedBlock(this);
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator syntax) {
        int index = getOffset(1);
        return "";
    }

    @Override
    public boolean canLeave(StackController stack) {
        AlbertSchoolHardware albert = getAlbertHardware();
        if (albert != null) {
            int power = getOffset(1);
            // Index 0 turns power on and index 1 turns it off. Any other index changes nothing,
            // and the block still completes.
            switch (power) {
                case 0:
                    albert.setPowerOn(true);
                    break;
                case 1:
                    albert.setPowerOn(false);
                    break;
            }
        }
        return true;
    }
}
