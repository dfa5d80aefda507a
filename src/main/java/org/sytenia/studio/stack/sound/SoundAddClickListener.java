/*
 * Row tap handler that toggles an item's chosen flag, then counts the chosen items. The count
 * decides whether select-all or deselect-all is shown, and Add is enabled only when at least one
 * item is chosen.
 */
package org.sytenia.studio.stack.sound;

import android.view.View;

class SoundAddClickListener implements View.OnClickListener {
    final SoundAddAdapter adapter;
    private final SoundFile item;

    SoundAddClickListener(SoundAddAdapter adapter, SoundFile item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        boolean chosen = !item.isChosen();
        item.setChosen(chosen);
        adapter.dialog.adapter.notifyDataSetChanged();
        int selectedCount = 0;
        for (SoundFile soundFile : adapter.dialog.items) {
            if (soundFile.isChosen()) selectedCount++;
        }
        // Example: with 3 items and 2 chosen, select-all shows; with all 3 chosen, deselect-all
        // shows. An empty list also shows deselect-all, since 0 is not below 0, and Add is
        // disabled.
        if (selectedCount < adapter.dialog.items.size()) {
            adapter.dialog.selectAllButton.setVisibility(View.VISIBLE);
            adapter.dialog.deselectAllButton.setVisibility(View.GONE);
        } else {
            adapter.dialog.selectAllButton.setVisibility(View.GONE);
            adapter.dialog.deselectAllButton.setVisibility(View.VISIBLE);
        }
        adapter.dialog.addButton.setEnabled(selectedCount > 0);
    }
}
