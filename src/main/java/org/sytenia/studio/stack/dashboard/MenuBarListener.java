/*
 * Callbacks from the menu bar: selection scope changes and closing.
 */
package org.sytenia.studio.stack.dashboard;

public interface MenuBarListener {
    void onSelectionChanged(GamePadCell cell);
    void onClose();
}
