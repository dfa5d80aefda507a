package org.sytenia.studio.stack.menu;

import android.view.View;

/**
 * Forwards a row tap to the hardware setting menu.
 */
class HardwareItemClickListener implements View.OnClickListener {
    final HardwareSettingMenu owner;
    private final int index;

    HardwareItemClickListener(HardwareSettingMenu menu, int index) {
        this.owner = menu;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        owner.notifySelected(index);
    }

}
