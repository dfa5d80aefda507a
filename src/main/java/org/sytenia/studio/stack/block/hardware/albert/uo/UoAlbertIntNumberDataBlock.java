/*
 * Base for this device family's integer data blocks. It passes the shared UoAlbertResourceProvider
 * instance to the parent and returns the found hardware as AlbertUoHardware.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import android.content.Context;

import org.sytenia.studio.stack.block.hardware.HardwareIntNumberDataBlock;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;
import org.sytenia.studio.stack.hardware.HardwareItem;

public abstract class UoAlbertIntNumberDataBlock extends HardwareIntNumberDataBlock {
    protected UoAlbertIntNumberDataBlock(Context context, int slot, int[] templates) {
        super(context, slot, templates, UoAlbertResourceProvider.getInstance());
    }

    protected UoAlbertIntNumberDataBlock(UoAlbertIntNumberDataBlock origin) {
        super(origin);
    }

    @Override
    protected HardwareItem findHardware() {
        return getHardware();
    }

    protected AlbertUoHardware getHardware() {
        // Uses the parent's lookup, not the override, so the two methods do not call each other
        // endlessly. Another HardwareItem type here would throw ClassCastException.
        return (AlbertUoHardware) super.findHardware();
    }
}
