/*
 * Base for integer reporter blocks tied to Albert school hardware. The constructor passes the
 * shared AlbertSchoolResourceProvider instance to the parent, and hardware lookup is narrowed so
 * subclasses read from AlbertSchoolHardware directly.
 */
package org.sytenia.studio.stack.block.hardware.albert.school;

import android.content.Context;

import org.sytenia.studio.stack.block.hardware.HardwareIntNumberDataBlock;
import org.sytenia.studio.stack.hardware.AlbertSchoolHardware;
import org.sytenia.studio.stack.hardware.HardwareItem;

public abstract class AlbertSchoolIntNumberDataBlock extends HardwareIntNumberDataBlock {
    protected AlbertSchoolIntNumberDataBlock(Context context, int category, int[] labels) {
        super(context, category, labels, AlbertSchoolResourceProvider.getInstance());
    }

    protected AlbertSchoolIntNumberDataBlock(AlbertSchoolIntNumberDataBlock b) {
        super(b);
    }

    @Override
    protected HardwareItem findHardware() {
        return getAlbertHardware();
    }

    protected AlbertSchoolHardware getAlbertHardware() {
        // A null from the parent lookup survives the cast, so callers must handle a missing
        // connection themselves.
        return (AlbertSchoolHardware)super.findHardware();
    }
}
