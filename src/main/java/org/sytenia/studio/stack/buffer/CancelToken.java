package org.sytenia.studio.stack.buffer;

import java.util.concurrent.atomic.AtomicBoolean;

import org.sytenia.studio.stack.CompletableTask;

/**
 * A simple task implementation whose run() returns true after cancel() is called.
 */
public final class CancelToken extends CompletableTask {
    private final AtomicBoolean flag = new AtomicBoolean(false);

    @Override
    public boolean run() {
        return flag.get();
    }

    public void cancel() {
        flag.set(true);
    }
}
