/*
 * On menu dismissal, ends the BlockView's long press so it leaves the pressed look.
 */
package org.sytenia.studio.stack.view;

class MenuDismissListener implements DismissCallback
{
    final BlockView blockView;

    MenuDismissListener(BlockView blockView)
    {
        this.blockView = blockView;
    }

    @Override
    public void onDismissed()
    {
        blockView.cancelBlockLongPress();
    }
}
