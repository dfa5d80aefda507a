/*
 * Base for single-step action blocks tied to Albert school hardware. It passes the shared
 * AlbertSchoolResourceProvider instance to the parent and narrows hardware lookup so subclasses
 * receive AlbertSchoolHardware.
 */
package org.sytenia.studio.stack.block.hardware.albert.school;

import android.content.Context;

import org.sytenia.studio.stack.block.hardware.HardwareBrickBlock;
import org.sytenia.studio.stack.hardware.AlbertSchoolHardware;
import org.sytenia.studio.stack.hardware.HardwareItem;

public abstract class AlbertSchoolBrickBlock extends HardwareBrickBlock {
    protected AlbertSchoolBrickBlock(Context context, int category, int[] labels) {
        super(context, category, labels, AlbertSchoolResourceProvider.getInstance());
    }

    protected AlbertSchoolBrickBlock(AlbertSchoolBrickBlock b) {
        super(b);
    }

    @Override
    protected HardwareItem findHardware() {
        return getAlbertHardware();
    }

    protected AlbertSchoolHardware getAlbertHardware() {
        // A null result passes through the cast, so each canLeave here checks for null before
        // touching hardware.
        return (AlbertSchoolHardware)super.findHardware();
    }
}
