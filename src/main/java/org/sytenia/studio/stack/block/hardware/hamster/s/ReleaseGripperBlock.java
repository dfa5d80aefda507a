/*
 * Block with no parameters that calls clearGripper on the attached hardware, if any, and then
 * returns true. Its generated text comes from formatHardware, with only the block itself as an
 * argument.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;

import school.hamster.android.stack.R;

public final class ReleaseGripperBlock extends HamsterSBrickBlock {
    private static final int[] labelIds = new int[] {R.string.block_clear_gripper};

    public ReleaseGripperBlock(Context context) {
        super(context, 14, labelIds);
    }

    private ReleaseGripperBlock(ReleaseGripperBlock src) {
        super(src);
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatText(SyntaxGenerator g) {
        return g.formatHardware(33816637, this);
    }

    @Override
    public boolean canLeave(StackController controller) {
        // When no sensor is attached the call is skipped, and the result is still true.
        BaseHardware sensor = getSensor();
        if (sensor != null) {
            sensor.clearGripper();
        }
        return true;
    }

    public ReleaseGripperBlock duplicate() {
        return new ReleaseGripperBlock(this);
    }
}
