/*
 * Action block that clears an output on the left side, the right side or both, chosen by a
 * left/right/both parameter. The same choice picks one of three format keys in formatText and one
 * of two label sets. It also picks which port setter receives zero in canLeave. setViewAt rebuilds
 * the labels when the choice view is set.
 */
package org.sytenia.studio.stack.block.hardware.albert.school;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertSchoolHardware;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class ClearEyeBlock extends AlbertSchoolBrickBlock {
    private static final int[] labelIds = { R.string.block_clear_eye1, R.string.block_clear_eye2 };

    public ClearEyeBlock(Context context) {
        this(context, 0);
    }

    public ClearEyeBlock(Context context, int leftRight) {
        super(context, 4, labelIds);
        addParam(new ArrayChoiceValue(BlockDefaults.leftRightBothChoices(context), leftRight));
    }

    private ClearEyeBlock(ClearEyeBlock b) {
        super(b);
    }

    public ClearEyeBlock createCopy() {
        return new ClearEyeBlock(this);
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator syntax) {
        // Out-of-range choices fall through to the empty result.
        int index = getOffset(1);
        String result = "";

        switch (index) {
            case 0:
                result = syntax.formatHardware(33816615, this);
                break;
            case 1:
                result = syntax.formatHardware(33816616, this);
                break;
            case 2:
                result = syntax.formatHardware(33816617, this);
                break;
        }

        return result;
    }

    @Override
    public void setViewAt(BlockView view, int index) {
        super.setViewAt(view, index);
        // Index 1 is the choice parameter, the only one whose view affects which label set is
        // shown.
        if (index == 1) {
            refreshLabels(view);
        }
    }

    @Override
    public int getLabelIndex(boolean measureDefault) {
        // Choices 0 and 1 use label set 0, choice 2 uses set 1, and any other value falls back to
        // 0.
        switch (getIntParam(1, measureDefault)) {
            case 0:
            case 1:
                return 0;
            case 2:
                return 1;
        }
        return 0;
    }

    @Override
    public boolean canLeave(StackController stack) {
        AlbertSchoolHardware albert = getAlbertHardware();
        if (albert != null) {
            int index = getOffset(1);
            // Choice 0 writes 0 to setPort7, choice 1 to setPort8, and choice 2 calls
            // setPortPair(0). Other values send nothing, and the block completes either way.
            switch (index) {
                case 0:
                    albert.setPort7(0);
                    break;
                case 1:
                    albert.setPort8(0);
                    break;
                case 2:
                    albert.setPortPair(0);
                    break;
            }
        }
        return true;
    }
}
