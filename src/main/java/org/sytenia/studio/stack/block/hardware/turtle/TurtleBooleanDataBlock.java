/*
 * Provides a base for boolean data blocks that use the turtle resource provider. It narrows the
 * hardware lookup to TurtleBlock: findHardware and getTurtleDevice both resolve to the superclass
 * lookup cast to TurtleBlock. A null result passes through the cast unchanged, while a non-turtle
 * item would raise a ClassCastException.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.block.hardware.HardwareBooleanDataBlock;
import org.sytenia.studio.stack.hardware.HardwareItem;
import org.sytenia.studio.stack.hardware.TurtleBlock;

public abstract class TurtleBooleanDataBlock extends HardwareBooleanDataBlock {
    protected TurtleBooleanDataBlock(final Context context, final int nameId, final int[] nameResIds) {
        super(context, nameId, nameResIds, TurtleResourceProvider.getInstance());
    }

    protected TurtleBooleanDataBlock(final TurtleBooleanDataBlock b) {
        super(b);
    }

    /**
     * This override routes through getTurtleDevice, which calls the superclass lookup directly, so
     * the two methods do not call each other in a loop.
     */
    @Override
    protected HardwareItem findHardware() {
        return getTurtleDevice();
    }

    protected TurtleBlock getTurtleDevice() {
        return (TurtleBlock) super.findHardware();
    }
}
