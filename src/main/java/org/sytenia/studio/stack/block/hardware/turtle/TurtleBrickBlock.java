package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.block.hardware.HardwareBrickBlock;
import org.sytenia.studio.stack.hardware.HardwareItem;
import org.sytenia.studio.stack.hardware.TurtleBlock;

/**
 * Provides a base for turtle brick blocks: it supplies the turtle resource provider to the
 * superclass and gives typed access to the found hardware. getTurtleDevice casts the superclass
 * lookup to TurtleBlock, and the findHardware override returns that cast result. A null lookup
 * stays null, while a non-turtle item throws a ClassCastException.
 */
public abstract class TurtleBrickBlock extends HardwareBrickBlock {
    protected TurtleBrickBlock(final Context context, final int nameId, final int[] nameResIds) {
        super(context, nameId, nameResIds, TurtleResourceProvider.getInstance());
    }

    protected TurtleBrickBlock(final TurtleBrickBlock b) {
        super(b);
    }


    protected TurtleBlock getTurtleDevice() {
        return (TurtleBlock) super.findHardware();
    }

    @Override
    protected HardwareItem findHardware() {
        return getTurtleDevice();
    }
}
