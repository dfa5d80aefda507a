/*
 * Applies a tapped text color to the selected gamepad cell, or to every cell in all mode, after
 * closing the open color grid, and marks the project dirty once if any cell's text color changed.
 */
package org.sytenia.studio.stack.dashboard;

import android.view.View;

class ColorClickListener implements View.OnClickListener {
    final TextColorAdapter adapter;

    private final int color;

    ColorClickListener(TextColorAdapter adapter, int color) {
        this.adapter = adapter;
        this.color = color;
    }

    @Override
    public void onClick(View view) {
        adapter.menuBar.hideSubMenus();
        if (adapter.menuBar.allMode) {
            final GamePadCell[][] grid2D = adapter.menuBar.grid;
            boolean changed = false;
            // Walks a fixed 5 by 5 block, so the grid must be at least that large; null cells are
            // skipped by applyColor.
            for (int y = 0; y < 5; y++) {
                for (int x = 0; x < 5; x++) {
                    if (adapter.applyColor(grid2D[y][x], color)) {
                        changed = true;
                    }
                }
            }
            if (changed) {
                adapter.menuBar.board.markDirty();
            }
        } else {
            if (adapter.applyColor(adapter.menuBar.selected, color)) {
                adapter.menuBar.board.markDirty();
            }
        }
    }
}
