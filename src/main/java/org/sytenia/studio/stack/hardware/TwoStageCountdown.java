/*
 * Counts down the first count, writing 0 to key 4194312 when it ends, then counts down the second
 * and writes 0 again before finishing.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;

class TwoStageCountdown extends CompletableTask {

    private boolean firstPhase;
    private int firstCount;
    private int secondCount;
    final HamsterHardware owner;

    TwoStageCountdown(HamsterHardware hardware, int first, int second) {
        owner = hardware;

        firstCount = first;
        secondCount = second;
        firstPhase = true;
    }

    @Override
    public boolean run() {
        if (firstPhase) {
            firstCount--;
            if (firstCount <= 0) {
                owner.setIntProperty(4194312, 0);
                firstPhase = false;
                // A second count of 0 or less ends the task on the same run that ends the first
                // phase, so key 4194312 is written once; for example, (3, 0) finishes on run 3.
                return secondCount <= 0;
            } else {
                return false;
            }

        } else {
            secondCount--;
            if (secondCount <= 0) {
                owner.setIntProperty(4194312, 0);
                return true;
            } else {
                return false;
            }
        }
    }
}
