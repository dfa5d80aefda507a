/*
 * Finishes after a set number of run calls without touching the owner; duration 3 returns true on
 * the third call, 0 or less on the first.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;

class ElapsedCheck extends CompletableTask {
    final AlbertUoHardware owner;
    private int remaining;

    ElapsedCheck(AlbertUoHardware hardware, int duration) {
        this.owner = hardware;
        this.remaining = duration;
    }

    @Override
    public boolean run() {
        return --remaining <= 0;
    }
}
