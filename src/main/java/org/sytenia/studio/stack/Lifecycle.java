/*
 * Three callbacks taking a StackController: enter, a boolean leave check, and exit.
 */
package org.sytenia.studio.stack;

public interface Lifecycle {

    void onEnter(StackController controller);

    boolean canLeave(StackController controller);

    void onExit(StackController controller);
}
