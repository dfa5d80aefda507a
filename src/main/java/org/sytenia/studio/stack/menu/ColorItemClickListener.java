package org.sytenia.studio.stack.menu;

import android.view.View;

/**
 * Forwards color-dropdown row taps to the dropdown selection handler.
 */
class ColorItemClickListener implements View.OnClickListener {
    final ColorDropdown owner;
    private final int index;

    ColorItemClickListener(ColorDropdown dropdown, int index) {
        this.owner = dropdown;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        owner.onItemSelected(index);
    }

}
