package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;

/**
 * Idle until start(). After that, a negative count calls owner.taskQueue.startPolling() on every
 * run and never finishes. A count n polls n - 1 times and finishes on the next run, so 0 and 1
 * finish at once.
 */
class RepeatingTimer extends CompletableTask implements Startable {

    private int remaining;
    final HamsterHardware owner;
    private boolean started = false;

    RepeatingTimer(HamsterHardware hardware, int count) {
        owner = hardware;

        remaining = count >= 0 ? count : -1;
    }

    @Override
    public boolean run() {
        if (!started) {
            // Do nothing...

        } else if (remaining < 0) {
            owner.taskQueue.startPolling();

        } else if (remaining > 1) {
            remaining--;
            owner.taskQueue.startPolling();

        } else {
            return true;
        }

        return false;
    }

    @Override
    public void start() {
        started = true;
    }
}
