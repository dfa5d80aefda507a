/*
 * Statement block without parameters. On leaving, it calls repeatWith(0) on the connected device.
 * formatText emits a fixed hardware template with no arguments, and copies go through the private
 * copy constructor.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.TurtleBlock;

import school.hamster.android.stack.R;

public final class ClearSoundBlock extends TurtleBrickBlock {
    private static final int[] titleIds = { R.string.block_hardware_clear_sound };

    public ClearSoundBlock(Context context) {
        super(context, 5, titleIds);
    }

    private ClearSoundBlock(ClearSoundBlock source) {
        super(source);
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        return generator.formatHardware(34144315, this);
    }

    @Override
    public boolean canLeave(StackController stackController) {
        TurtleBlock turtle = getTurtleDevice();
        if (turtle != null) {
            // The argument is always 0, so this block has no settings. Without a device it does
            // nothing but still returns true.
            turtle.repeatWith(0);
        }
        return true;
    }

    public ClearSoundBlock createCopy() {
        return new ClearSoundBlock(this);
    }
}
