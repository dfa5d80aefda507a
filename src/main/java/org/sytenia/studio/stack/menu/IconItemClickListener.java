package org.sytenia.studio.stack.menu;

import android.view.View;

/**
 * Forwards icon-dropdown row taps to the dropdown selection handler.
 */
class IconItemClickListener implements View.OnClickListener {
    final IconDropdown owner;
    private final int index;

    IconItemClickListener(IconDropdown dropdown, int index) {
        this.owner = dropdown;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        owner.onItemSelected(index);
    }

}
