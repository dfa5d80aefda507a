/*
 * Finishes only once property 14680580 has been updated and reads 2; it then writes 0 to keys
 * 4194304 and 4194305, and until then every run returns false.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;

class ReadyCheck extends CompletableTask {

    final HamsterSHardware device;

    ReadyCheck(HamsterSHardware hardware) {
        device = hardware;
    }

    @Override
    public boolean run() {
        if (device.isPropertyUpdated(14680580)) {
            int state = device.getIntProperty(14680580);
            if (state == 2) {
                device.setIntProperty(4194304, 0);
                device.setIntProperty(4194305, 0);
                return true;
            }
        }

        return false;
    }
}
