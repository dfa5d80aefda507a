/*
 * Abstract task with a completed flag that starts false and only complete() sets; subclasses
 * supply run().
 */
package org.sytenia.studio.stack;

public abstract class CompletableTask {

    private boolean completed;

    protected CompletableTask() {}

    public boolean isCompleted() {
        return completed;
    }

    public void complete() {
        completed = true;
    }

    public abstract boolean run();

}
