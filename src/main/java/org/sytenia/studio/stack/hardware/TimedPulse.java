package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;

class TimedPulse extends CompletableTask {
    final AlbertSchoolHardware owner;
    private int delay;
    private int duration;
    private boolean active;

    TimedPulse(AlbertSchoolHardware hardware, int onFrames, int offFrames) {
        this.owner = hardware;
        this.delay = onFrames;
        this.duration = offFrames;
        this.active = true;
    }

    @Override
    public boolean run() {
        // After onFrames calls it calls owner.setIntProperty(5242889, 0). If offFrames is 0 or less
        // it finishes then, otherwise it repeats the call after offFrames more. Example (1,2):
        // calls on 1 and 3.
        if (active) {
            if (--delay <= 0) {
                owner.setIntProperty(5242889, 0);
                active = false;
                return duration <= 0;
            }
            return false;
        }
        if (--duration <= 0) {
            owner.setIntProperty(5242889, 0);
            return true;
        }
        return false;
    }
}
