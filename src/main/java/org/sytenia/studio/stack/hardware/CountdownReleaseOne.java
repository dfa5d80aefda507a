/*
 * Counts down run calls, then sets properties 7340035 and 7340036 on the AlbertUoHardware owner to
 * 0 and finishes; frames 2 finishes on the second call, 0 or less on the first.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;

class CountdownReleaseOne extends CompletableTask {
    final AlbertUoHardware owner;
    private int remaining;

    CountdownReleaseOne(AlbertUoHardware hardware, int frames) {
        this.owner = hardware;
        this.remaining = frames;
    }

    @Override
    public boolean run() {
        boolean done = false;
        if (--remaining <= 0) {
            owner.setIntProperty(7340035, 0);
            owner.setIntProperty(7340036, 0);
            done = true;
        }
        return done;
    }
}
