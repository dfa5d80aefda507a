/*
 * Each time property 7340059 on the owner is updated and reads 0, sends pulseValue to 7340042
 * again. A negative count repeats without end; count 3 sends on two such polls and finishes on the
 * third.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;

class RepeatPulse extends CompletableTask {
    final AlbertUoHardware owner;
    private int remaining;
    private final int pulseValue;

    RepeatPulse(AlbertUoHardware hardware, int count, int pulse) {
        this.owner = hardware;
        this.pulseValue = pulse;
        // Any negative count is stored as -1 for endless repeat; count 0 or 1 finishes on the
        // first ready poll without sending.
        this.remaining = (count < 0) ? -1 : count;
    }

    @Override
    public boolean run() {
        boolean done = false;
        if (owner.isPropertyUpdated(7340059) && owner.getIntProperty(7340059) == 0) {
            if (remaining < 0) {
                owner.setIntProperty(7340042, pulseValue);
            } else if (remaining > 1) {
                --remaining;
                owner.setIntProperty(7340042, pulseValue);
            } else {
                done = true;
            }
        }
        return done;
    }
}
