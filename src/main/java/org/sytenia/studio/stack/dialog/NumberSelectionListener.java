package org.sytenia.studio.stack.dialog;

/**
 * Gets the chosen number, 0 to 19, after the dialog has closed.
 */
public interface NumberSelectionListener {
    /**
     * Receives a selected integer when the dialog closes
     */
    void onNumberSelected(int number);
}
