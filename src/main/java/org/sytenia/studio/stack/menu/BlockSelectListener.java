/*
 * Receives the chosen hardware item and the id of the menu that offered it.
 */
package org.sytenia.studio.stack.menu;

import org.sytenia.studio.stack.hardware.HardwareItem;

public interface BlockSelectListener {
    void onSelected(int menuId, HardwareItem item);
}
