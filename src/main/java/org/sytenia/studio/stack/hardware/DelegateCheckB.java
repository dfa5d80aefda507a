/*
 * Forwards each run call to the MoveController's update and finishes when that returns true; the
 * stored owner is not used by run.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;

class DelegateCheckB extends CompletableTask {
    final AlbertSchoolHardware owner;
    private final MoveController delegate;

    DelegateCheckB(AlbertSchoolHardware hardware, MoveController controller) {
        this.owner = hardware;
        this.delegate = controller;
    }

    @Override
    public boolean run() {
        return this.delegate.update();
    }
}
