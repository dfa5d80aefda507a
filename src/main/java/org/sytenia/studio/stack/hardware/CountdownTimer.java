/*
 * Finishes on the nth run for a start count n, or on the first run if n is 1 or less; it writes
 * nothing to the device.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;

class CountdownTimer extends CompletableTask {

    private int count;
    final HamsterHardware owner;

    CountdownTimer(HamsterHardware hardware, int count) {
        owner = hardware;
        this.count = count;
    }

    @Override
    public boolean run() {
        count--;
        return count <= 0;
    }
}
