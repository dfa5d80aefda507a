/*
 * Applies the shape at the tapped position to all cells of the 5x5 grid in all-mode or only to the
 * selected cell, closing sub-menus first. The board is marked dirty once, only when at least one
 * cell's shape changed.
 */
package org.sytenia.studio.stack.dashboard;

import android.view.View;

class ImageButtonClickListener implements View.OnClickListener {

    final ImageButtonAdapter adapter;
    private final int index;

    ImageButtonClickListener(ImageButtonAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        adapter.bar.hideSubMenus();
        if (adapter.bar.allMode) {
            boolean changed = false;
            GamePadCell[][] grid = adapter.bar.grid;
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 5; col++) {
                    // Null grid entries return false inside toggleImageButton, so they never count
                    // as a change.
                    if (adapter.toggleImageButton(grid[row][col], index))
                        changed = true;
                }
            }
            if (changed) {
                adapter.bar.board.markDirty();
            }
        } else if (adapter.toggleImageButton(adapter.bar.selected, index)) {
            adapter.bar.board.markDirty();
        }
    }
}
