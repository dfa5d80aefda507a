/*
 * Receives the edited 8x8 pattern when the LED dialog's OK is pressed.
 */
package org.sytenia.studio.stack.dashboard;

public interface PatternListener {
    void onPatternConfirmed(int[][] pattern);
}
