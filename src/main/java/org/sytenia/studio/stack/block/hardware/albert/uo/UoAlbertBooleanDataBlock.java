/*
 * Base for this device family's boolean data blocks. It passes the shared UoAlbertResourceProvider
 * instance to the parent and narrows hardware lookup to AlbertUoHardware.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import android.content.Context;

import org.sytenia.studio.stack.block.hardware.HardwareBooleanDataBlock;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;
import org.sytenia.studio.stack.hardware.HardwareItem;

public abstract class UoAlbertBooleanDataBlock extends HardwareBooleanDataBlock {
    protected UoAlbertBooleanDataBlock(Context context, int slot, int[] templates) {
        super(context, slot, templates, UoAlbertResourceProvider.getInstance());
    }

    protected UoAlbertBooleanDataBlock(UoAlbertBooleanDataBlock origin) {
        super(origin);
    }

    @Override
    protected HardwareItem findHardware() {
        return getHardware();
    }

    protected AlbertUoHardware getHardware() {
        // Calls the parent's lookup directly, not the override above, so findHardware and
        // getHardware do not recurse. A result of another type would throw ClassCastException.
        return (AlbertUoHardware) super.findHardware();
    }
}
