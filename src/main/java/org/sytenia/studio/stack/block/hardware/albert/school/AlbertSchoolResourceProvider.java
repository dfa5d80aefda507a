/*
 * Lazily created singleton that the Albert school block base classes pass to their parents. It
 * answers which hardware those blocks may run on and which resource values they use.
 */
package org.sytenia.studio.stack.block.hardware.albert.school;

import org.sytenia.studio.stack.block.hardware.HardwareResourceProvider;
import org.sytenia.studio.stack.hardware.AlbertSchoolHardware;
import org.sytenia.studio.stack.hardware.HardwareItem;

import school.hamster.android.stack.R;

public final class AlbertSchoolResourceProvider extends HardwareResourceProvider {
    private static AlbertSchoolResourceProvider instance;

    private AlbertSchoolResourceProvider() {
    }

    /**
     * Creation has no locking. After resetInstance, the next call builds a fresh object.
     */
    public static AlbertSchoolResourceProvider getInstance() {
        if (instance == null) {
            instance = new AlbertSchoolResourceProvider();
        }
        return instance;
    }

    public static void resetInstance() {
        instance = null;
    }

    @Override
    public boolean isAvailable(HardwareItem hardware) {
        // Only AlbertSchoolHardware qualifies, and a null argument yields false through
        // instanceof.
        return hardware instanceof AlbertSchoolHardware;
    }

    @Override
    public int getFirstId() {
        return 517;
    }

    @Override
    public int getCount() {
        return R.drawable.ic_robomation_albert;
    }
}
