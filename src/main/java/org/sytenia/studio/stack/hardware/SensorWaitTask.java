/*
 * Keeps reporting unfinished until id 4194330 has been updated and reads 64, then writes 0 to id
 * 4194313 and reports done.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;

class SensorWaitTask extends CompletableTask {
    final HamsterHardware hardware;

    SensorWaitTask(HamsterHardware hardware) {
        this.hardware = hardware;
    }

    @Override
    public boolean run() {
        if (!this.hardware.isPropertyUpdated(4194330) || this.hardware.getIntProperty(4194330) != 64) {
            return false;
        }
        this.hardware.setIntProperty(4194313, 0);
        return true;
    }
}
