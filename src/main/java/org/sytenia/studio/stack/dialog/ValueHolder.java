/*
 * Mutable int holder; reset sets the value back to 0, as when created.
 */
package org.sytenia.studio.stack.dialog;

public final class ValueHolder {
    private int value;

    public ValueHolder() {
    }

    public void reset() {
        this.value = 0;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
