/*
 * Provides a base for integer data blocks that use the turtle resource provider. findHardware and
 * getTurtleDevice both return the superclass lookup cast to TurtleBlock. A null lookup passes
 * through the cast as null, while an item that is not a TurtleBlock causes a ClassCastException.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.block.hardware.HardwareIntNumberDataBlock;
import org.sytenia.studio.stack.hardware.HardwareItem;
import org.sytenia.studio.stack.hardware.TurtleBlock;

public abstract class TurtleIntNumberDataBlock extends HardwareIntNumberDataBlock {
    protected TurtleIntNumberDataBlock(final Context context, final int nameId, final int[] nameResIds) {
        super(context, nameId, nameResIds, TurtleResourceProvider.getInstance());
    }

    protected TurtleIntNumberDataBlock(final TurtleIntNumberDataBlock b) {
        super(b);
    }

    @Override
    protected HardwareItem findHardware() {
        return getTurtleDevice();
    }

    protected TurtleBlock getTurtleDevice() {
        return (TurtleBlock) super.findHardware();
    }
}
