/*
 * Single-step action block that switches the front LED from an on/off choice parameter. canLeave
 * applies the choice and always returns true, so the stack never waits on this block.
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

public final class FrontLedBlock extends AlbertSchoolBrickBlock {
    private static final int[] labelIds = { R.string.block_front_led };

    public FrontLedBlock(Context context) {
        // Defaults to choice index 0.
        this(context, 0);
    }

    public FrontLedBlock(Context context, int power) {
        super(context, 4, labelIds);
        // The choice added here is read back in canLeave with getOffset(1).
        addParam(new ArrayChoiceValue(BlockDefaults.onOffChoices(context), power));
    }

    private FrontLedBlock(FrontLedBlock b) {
        super(b);
    }

    public FrontLedBlock createCopy() {
        return new FrontLedBlock(this);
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
            // Index 0 calls setLedOn(true) and index 1 calls setLedOn(false). Any other index
            // leaves the LED as it is, and without hardware nothing is sent.
            switch (power) {
                case 0:
                    albert.setLedOn(true);
                    break;
                case 1:
                    albert.setLedOn(false);
                    break;
            }
        }
        return true;
    }
}
