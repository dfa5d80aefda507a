/*
 * Builds a parameterless block that calls stop on the robot when run and finishes at once;
 * formatText returns one fixed hardware format.
 */
package org.sytenia.studio.stack.block.hardware.hamster;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;

import school.hamster.android.stack.R;

public final class StopBlock extends HamsterBrickBlock {

    private static final int titleIds[] = new int[] {
            R.string.block_stop,
    };

    public StopBlock(Context context) {
        super(context, 3, titleIds);
    }

    private StopBlock(StopBlock other) {
        super(other);
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator syntaxGenerator) {
        return syntaxGenerator.formatHardware(33816611, this);
    }

    @Override
    public boolean canLeave(StackController stackController) {
        // With no robot the call is skipped and true is still returned, so the program continues.
        BaseHardware baseHardware = getRobot();
        if (baseHardware != null) {
            baseHardware.stop();
        }
        return true;
    }

    public StopBlock createCopy() {
        return new StopBlock(this);
    }
}
