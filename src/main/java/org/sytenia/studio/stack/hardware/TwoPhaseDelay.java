/*
 * After startDelay run calls it sets 7340041 on the owner to 0. If endDelay is 0 or less it
 * finishes then; otherwise it sets it to 0 again after endDelay more calls. Example (2,1): sets on
 * calls 2 and 3.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;

class TwoPhaseDelay extends CompletableTask {
    final AlbertUoHardware owner;
    private int delay;
    private int duration;
    private boolean active;

    TwoPhaseDelay(AlbertUoHardware hardware, int startDelay, int endDelay) {
        this.owner = hardware;
        this.delay = startDelay;
        this.duration = endDelay;
        this.active = true;
    }

    @Override
    public boolean run() {
        if (active) {
            if (--delay <= 0) {
                owner.setIntProperty(7340041, 0);
                active = false;
                return duration <= 0;
            }
            return false;
        }
        if (--duration <= 0) {
            owner.setIntProperty(7340041, 0);
            return true;
        }
        return false;
    }
}
