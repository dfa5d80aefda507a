/*
 * Row click listener that reports its fixed position to the owning color dropdown.
 */
package org.sytenia.studio.stack.view;

import android.view.View;

class ColorItemClickListener implements View.OnClickListener {
    final ColorDropdownView owner;
    private final int position;

    ColorItemClickListener(ColorDropdownView owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.notifySelected(position);
    }
}
