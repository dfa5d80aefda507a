/*
 * Finishes once property 4194330 has been updated and reads exactly 64, then writes 0 to 4194313;
 * any other value, or no update, keeps it running.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;

class StateCheck extends CompletableTask {

    final HamsterSHardware device;

    StateCheck(HamsterSHardware hardware) {
        device = hardware;
    }

    @Override
    public boolean run() {
        if (device.isPropertyUpdated(4194330)) {
            int state = device.getIntProperty(4194330);
            if (state == 64) {
                device.setIntProperty(4194313, 0);
                return true;
            } else
                return false;
        } else
            return false;
    }
}
