/*
 * Applies one chosen color when a color row is tapped, either to every cell of the 5x5 grid in
 * all-mode or only to the selected cell. The board is marked dirty once, and only if at least one
 * cell actually changed.
 */
package org.sytenia.studio.stack.dashboard;

import android.view.View;

class ButtonClickListener2 implements View.OnClickListener {

    final ButtonAdapter adapter;
    private final int color;

    ButtonClickListener2(ButtonAdapter adapter, int color) {
        this.adapter = adapter;
        this.color = color;
    }

    @Override
    public void onClick(View v) {
        // Sub-menus close on every tap, even when the color change turns out to be a no-op.
        adapter.bar.hideSubMenus();
        if (adapter.bar.allMode) {
            boolean changed = false;
            GamePadCell[][] grid = adapter.bar.grid;
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 5; col++) {
                    if (adapter.toggleButton(grid[row][col], color))
                        changed = true;
                }
            }
            if (changed) {
                adapter.bar.board.markDirty();
            }
        } else if (adapter.toggleButton(adapter.bar.selected, color)) {
            adapter.bar.board.markDirty();
        }
    }
}
