/*
 * Counts down for a HamsterSHardware and, on the run where the count reaches 0 or below, writes 0
 * to keys 4194304 and 4194305 and finishes.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;

class CountdownAction extends CompletableTask {

    final HamsterSHardware device;
    private int count;

    CountdownAction(HamsterSHardware hardware, int count) {
        device = hardware;
        this.count = count;
    }

    @Override
    public boolean run() {
        // Decrements before testing, so a count of 3 finishes on run 3, and 0 or 1 finish on the
        // first run.
        count--;

        if (count > 0) {
            return false;

        } else {
            device.setIntProperty(4194304, 0);
            device.setIntProperty(4194305, 0);
            return true;
        }
    }
}
