/*
 * Receives text from a string dialog and applies it as the label of every grid cell in all-mode or
 * of the selected cell. When applyText reports a change for any cell, the board is marked dirty
 * and the menu buttons are updated, once.
 */
package org.sytenia.studio.stack.dashboard;

import org.sytenia.studio.stack.dialog.StringCallback;

class MenuBarListener2 implements StringCallback {

    final MenuBar bar;

    MenuBarListener2(MenuBar bar) {
        this.bar = bar;
    }

    @Override
    public void accept(String str) {
        if (bar.allMode) {
            boolean changed = false;
            GamePadCell[][] grid = bar.grid;
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 5; col++) {
                    if (bar.applyText(grid[row][col], str))
                        changed = true;
                }
            }
            if (changed) {
                bar.board.markDirty();
                bar.updateButtons();
            }
        } else if (bar.applyText(bar.selected, str)) {
            bar.board.markDirty();
            bar.updateButtons();
        }
    }
}
