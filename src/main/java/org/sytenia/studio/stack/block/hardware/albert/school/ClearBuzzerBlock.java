/*
 * Parameterless action block that resets a hardware target value to zero in one step and lets the
 * stack continue. Its code text comes from a fixed format call.
 */
package org.sytenia.studio.stack.block.hardware.albert.school;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertSchoolHardware;

import school.hamster.android.stack.R;

public final class ClearBuzzerBlock extends AlbertSchoolBrickBlock {
    private static final int[] labelIds = { R.string.block_clear_buzzer };

    public ClearBuzzerBlock(Context context) {
        super(context, 5, labelIds);
    }

    private ClearBuzzerBlock(ClearBuzzerBlock b) {
        super(b);
    }

    public ClearBuzzerBlock createCopy() {
        return new ClearBuzzerBlock(this);
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator syntax) {
        return syntax.formatHardware(33816621, this);
    }

    @Override
    public boolean canLeave(StackController stack) {
        AlbertSchoolHardware albert = getAlbertHardware();
        if (albert != null) {
            // This sets 0.0 rather than adjusting it, so repeated runs give the same result.
            // Without hardware nothing happens, but the block still completes.
            albert.setTargetAngle(0.0f);
        }
        return true;
    }
}
