/*
 * Counts down two phases, one tick per run() call, and writes the same integer property value 0 to
 * the controller at the end of each phase; run() returns true only once the second phase ends.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.util.Rounding;

/**
 * Sends the same command twice: once after the first phase and again after the second,
 * then finishes.
 */
class FlashTimer extends CompletableTask {

    final AlbertSchoolHardware controller;

    private int firstPhaseTicks = Rounding.roundDiv20(150f);
    private int secondPhaseTicks = Rounding.roundDiv20(100f);

    private boolean inFirstPhase = true;

    FlashTimer(AlbertSchoolHardware controller) {
        this.controller = controller;
    }

    @Override
    public boolean run() {
        if (inFirstPhase) {
            // Pre-decrement means a count of N fires on the Nth call, and a count of 0 or less
            // fires on the first call; the second phase starts counting on the call after the
            // switch.
            if (--firstPhaseTicks <= 0) {
                controller.setIntProperty(0x500005, 0);
                inFirstPhase = false;
            }
        } else {
            if (--secondPhaseTicks <= 0) {
                controller.setIntProperty(0x500005, 0);
                return true;
            }
        }
        return false;
    }

}
