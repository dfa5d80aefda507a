/*
 * Keeps a list of cancellation tokens and cancels them together, locking the list itself on every
 * access. register skips null and any token the list already contains. cancelAll cancels each
 * token in order and then empties the list, so registering from another thread waits until it
 * finishes.
 */
package org.sytenia.studio.stack.buffer;

import java.util.ArrayList;

/**
 * Thread-safe registry for cancellation tokens.
 */
public final class CancelRegistry {
    private final ArrayList tokens = new ArrayList();

    public void clear() {
        synchronized (tokens) {
            tokens.clear();
        }
    }

    public void register(CancelToken token) {
        if (token == null) {
            return;
        }

        synchronized (tokens) {
            if (!tokens.contains(token)) {
                tokens.add(token);
            }
        }
    }

    public int size() {
        synchronized (tokens) {
            return tokens.size();
        }
    }

    public void cancelAll() {
        synchronized (tokens) {
            final ArrayList snapshot = tokens;
            final int count = snapshot.size();

            for (int i = 0; i < count; i++) {
                final CancelToken token = (CancelToken) snapshot.get(i);
                token.cancel();
            }

            snapshot.clear();
        }
    }
}
