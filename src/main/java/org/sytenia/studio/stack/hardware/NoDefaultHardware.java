/*
 * A CompletableTask whose run does no work and returns false.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;

class NoDefaultHardware extends CompletableTask {
    @Override
    public boolean run() {
        return false;
    }
}
