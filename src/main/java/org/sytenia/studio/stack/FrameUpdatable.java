package org.sytenia.studio.stack;

/**
 * Implementers advance their per-frame state in update, as ReceiveStateManager does for its
 * groups.
 */
public interface FrameUpdatable {

    void update();

}
