/*
 * Callback told which gamepad cell the user tapped.
 */
package org.sytenia.studio.stack.dashboard;

public interface CellSelectionListener {
    void onCellSelected(GamePadCell cell);
}
