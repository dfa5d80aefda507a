/*
 * Counts down a tick count set from Rounding.roundDiv20(500F) and reports done once it reaches
 * zero or below; it holds the hardware but never writes to it.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.util.Rounding;

class DelayTask extends CompletableTask {
    final HamsterHardware hardware;
    private int delayTicks;

    DelayTask(HamsterHardware hardware) {
        this.delayTicks = Rounding.roundDiv20(500F);
        this.hardware = hardware;
    }

    @Override
    public boolean run() {
        this.delayTicks--;
        return this.delayTicks <= 0;
    }
}
