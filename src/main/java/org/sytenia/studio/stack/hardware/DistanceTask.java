/*
 * Counts down the ticks given at construction. On the call that brings the count to zero or below,
 * it writes 0 to ids 4194304 and 4194305 and reports done, so a count of 1 finishes on the first
 * run.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;

class DistanceTask extends CompletableTask {
    final HamsterHardware hardware;
    private int remainingTicks;

    DistanceTask(HamsterHardware hardware, int ticks) {
        this.hardware = hardware;
        this.remainingTicks = ticks;
    }

    @Override
    public boolean run() {
        this.remainingTicks--;
        if (this.remainingTicks > 0) {
            return false;
        }
        this.hardware.setIntProperty(4194304, 0);
        this.hardware.setIntProperty(4194305, 0);
        return true;
    }
}
