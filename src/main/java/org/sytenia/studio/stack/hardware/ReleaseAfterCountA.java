package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;

class ReleaseAfterCountA extends CompletableTask {
    final AlbertSchoolHardware owner;
    private int remaining;

    ReleaseAfterCountA(AlbertSchoolHardware hardware, int frames) {
        this.owner = hardware;
        this.remaining = frames;
    }

    @Override
    public boolean run() {
        boolean done = false;
        // Decrements before testing, so frames 3 calls setIntProperty for both ids on the third
        // call, and frames 0 or less on the first.
        if (--remaining <= 0) {
            owner.setIntProperty(5242883, 0);
            owner.setIntProperty(5242884, 0);
            done = true;
        }
        return done;
    }
}
