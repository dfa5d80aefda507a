/*
 * Receives the entered number: onInt for whole-number dialogs, onFloat for decimal ones.
 */
package org.sytenia.studio.stack.dialog;

public interface NumberEditListener {
    void onInt(int value);

    void onFloat(float value);
}
