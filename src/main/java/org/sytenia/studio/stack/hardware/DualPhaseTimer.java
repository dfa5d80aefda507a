/*
 * Runs two countdowns of Rounding.roundDiv20(100) runs each, writing 0 to key 4194306 when each
 * one ends and finishing after the second.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.util.Rounding;

class DualPhaseTimer extends CompletableTask {

    private boolean firstPhase;
    private int firstCount;
    private int secondCount;
    final HamsterHardware owner;

    DualPhaseTimer(HamsterHardware hardware) {
        owner = hardware;

        firstCount = Rounding.roundDiv20(100.0f);
        secondCount = Rounding.roundDiv20(100.0f);
        firstPhase = true;
    }

    @Override
    public boolean run() {
        if (firstPhase) {
            firstCount--;
            if (firstCount <= 0) {
                owner.setIntProperty(4194306, 0);
                // The run that ends the first phase returns false, so the second phase always
                // takes at least one more run.
                firstPhase = false;
            }

        } else {
            secondCount--;
            if (secondCount <= 0) {
                owner.setIntProperty(4194306, 0);
                return true;
            }
        }

        return false;
    }
}
