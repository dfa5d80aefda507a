package org.sytenia.studio.stack.menu;

import android.view.View;

/**
 * Forwards string-dropdown row taps to the dropdown selection handler.
 */
class StringItemClickListener implements View.OnClickListener {
    final ListDropdown owner;
    private final int index;

    StringItemClickListener(ListDropdown dropdown, int index) {
        this.owner = dropdown;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        owner.onItemSelected(index);
    }

}
