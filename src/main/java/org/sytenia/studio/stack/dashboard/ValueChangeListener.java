/*
 * Callback that receives a new integer value together with the id of the input it came from.
 */
package org.sytenia.studio.stack.dashboard;

public interface ValueChangeListener {
    void onValueChanged(int inputId, int value);
}
