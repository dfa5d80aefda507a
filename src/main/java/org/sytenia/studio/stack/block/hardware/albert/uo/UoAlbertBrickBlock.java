/*
 * Base for this device family's brick blocks. It supplies the shared UoAlbertResourceProvider and
 * a getHardware that returns the found item as AlbertUoHardware.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import android.content.Context;

import org.sytenia.studio.stack.block.hardware.HardwareBrickBlock;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;
import org.sytenia.studio.stack.hardware.HardwareItem;

public abstract class UoAlbertBrickBlock extends HardwareBrickBlock {
    protected UoAlbertBrickBlock(Context context, int slot, int[] templates) {
        super(context, slot, templates, UoAlbertResourceProvider.getInstance());
    }

    protected UoAlbertBrickBlock(UoAlbertBrickBlock origin) {
        super(origin);
    }

    protected AlbertUoHardware getHardware() {
        // super.findHardware is needed here, because calling the overriding findHardware would
        // loop back into getHardware.
        return (AlbertUoHardware) super.findHardware();
    }

    @Override
    protected HardwareItem findHardware() {
        return getHardware();
    }
}
