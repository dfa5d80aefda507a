/*
 * Base for true/false reporter blocks tied to Albert school hardware. The constructor hands the
 * shared AlbertSchoolResourceProvider instance to the parent, and hardware lookup is narrowed so
 * subclasses get an AlbertSchoolHardware reference directly.
 */
package org.sytenia.studio.stack.block.hardware.albert.school;

import android.content.Context;

import org.sytenia.studio.stack.block.hardware.HardwareBooleanDataBlock;
import org.sytenia.studio.stack.hardware.AlbertSchoolHardware;
import org.sytenia.studio.stack.hardware.HardwareItem;

public abstract class AlbertSchoolBooleanDataBlock extends HardwareBooleanDataBlock {
    protected AlbertSchoolBooleanDataBlock(Context context, int category, int[] labels) {
        super(context, category, labels, AlbertSchoolResourceProvider.getInstance());
    }

    protected AlbertSchoolBooleanDataBlock(AlbertSchoolBooleanDataBlock b) {
        super(b);
    }

    @Override
    protected HardwareItem findHardware() {
        return getAlbertHardware();
    }

    protected AlbertSchoolHardware getAlbertHardware() {
        // A null from the parent lookup passes through the cast, so readBoolean implementations
        // must check for it before use.
        return (AlbertSchoolHardware)super.findHardware();
    }
}
