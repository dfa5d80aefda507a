/*
 * Waits until property 7340058 on the owner has been updated and reads 0, then sets 7340035 and
 * 7340036 to 0 and finishes; until then each run returns false.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;

class IdleReleaseFour extends CompletableTask {
    final AlbertUoHardware owner;

    IdleReleaseFour(AlbertUoHardware hardware) {
        this.owner = hardware;
    }

    @Override
    public boolean run() {
        boolean done = false;
        if (owner.isPropertyUpdated(7340058) && owner.getIntProperty(7340058) == 0) {
            owner.setIntProperty(7340035, 0);
            owner.setIntProperty(7340036, 0);
            done = true;
        }
        return done;
    }
}
