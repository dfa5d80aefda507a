/*
 * Delay task for a HamsterHardware: counts Rounding.roundDiv20(500) runs down, finishing on the
 * run where the count reaches 0 or below, with no device writes.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.util.Rounding;

class StartupDelayTimer extends CompletableTask {

    private int count;
    final HamsterHardware owner;

    StartupDelayTimer(HamsterHardware hardware) {
        owner = hardware;
        count = Rounding.roundDiv20(500.0f);
    }

    @Override
    public boolean run() {
        count--;
        return count <= 0;        
    }
}
