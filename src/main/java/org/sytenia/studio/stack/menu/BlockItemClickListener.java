package org.sytenia.studio.stack.menu;

import android.view.View;

import org.sytenia.studio.stack.hardware.HardwareItem;

/**
 * Delivers block-menu selections using the hardware item captured for the clicked row.
 */
class BlockItemClickListener implements View.OnClickListener {
    final BlockMenu owner;
    private final HardwareItem item;

    BlockItemClickListener(BlockMenu menu, HardwareItem item) {
        this.owner = menu;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        owner.selectItem(item);
    }

}
