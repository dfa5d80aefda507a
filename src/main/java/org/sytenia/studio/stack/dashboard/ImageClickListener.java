/*
 * Applies a tapped image from the image grid to every grid cell in all-mode or to the selected
 * cell. If anything changed, the board is marked dirty and the menu buttons are updated, once.
 * Sub-menus close before any change.
 */
package org.sytenia.studio.stack.dashboard;

import android.view.View;

class ImageClickListener implements View.OnClickListener {

    final ImageGridAdapter adapter;
    private final int index;

    ImageClickListener(ImageGridAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        adapter.bar.hideSubMenus();
        // image 0 means "no image", so list positions are shifted by one
        int image = index + 1;
        // For example, tapping position 0 stores image 1, and the last of n positions stores image
        // n.
        if (adapter.bar.allMode) {
            boolean changed = false;
            GamePadCell[][] grid = adapter.bar.grid;
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 5; col++) {
                    if (adapter.toggleItem(grid[row][col], image))
                        changed = true;
                }
            }
            if (changed) {
                adapter.bar.board.markDirty();
                adapter.bar.updateButtons();
            }
        } else if (adapter.toggleItem(adapter.bar.selected, image)) {
            adapter.bar.board.markDirty();
            adapter.bar.updateButtons();
        }
    }
}
