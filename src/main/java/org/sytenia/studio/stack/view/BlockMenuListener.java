/*
 * Relays a block menu choice back to its BlockView, ending the long press before the action code
 * is handled; the item position is not used.
 */
package org.sytenia.studio.stack.view;

import org.sytenia.studio.stack.menu.ItemSelectListener;

class BlockMenuListener implements ItemSelectListener
{
    final BlockView blockView;

    BlockMenuListener(BlockView blockView)
    {
        this.blockView = blockView;
    }

    @Override
    public void onItemSelected(int position, int action)
    {
        BlockView host = blockView;
        // Clearing the long press first restores state 1, so the action runs on a block that no
        // longer looks pressed.
        host.cancelBlockLongPress();
        host.handleMenuAction(action);
    }
}
