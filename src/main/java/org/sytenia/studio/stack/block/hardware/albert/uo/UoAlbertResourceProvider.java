/*
 * Provides hardware resource details as one lazily created, shared instance that reports itself
 * available only for AlbertUoHardware items.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import org.sytenia.studio.stack.block.hardware.HardwareResourceProvider;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;
import org.sytenia.studio.stack.hardware.HardwareItem;

import school.hamster.android.stack.R;

public final class UoAlbertResourceProvider extends HardwareResourceProvider {
    private static UoAlbertResourceProvider instance;

    private UoAlbertResourceProvider() {
    }

    /**
     * Creates the instance on the first call, and later calls return that same object until
     * clearInstance drops it.
     */
    public static UoAlbertResourceProvider getInstance() {
        if (instance == null) {
            instance = new UoAlbertResourceProvider();
        }
        return instance;
    }

    /**
     * The next getInstance call builds a fresh provider, while references handed out earlier keep
     * the old one.
     */
    public static void clearInstance() {
        instance = null;
    }

    @Override
    public boolean isAvailable(HardwareItem item) {
        // instanceof is false for null, so a null item reports unavailable.
        return item instanceof AlbertUoHardware;
    }

    @Override
    public int getFirstId() {
        return 519;
    }

    @Override
    public int getCount() {
        return R.drawable.ic_robomation_albert_uo;
    }
}
