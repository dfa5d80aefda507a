/*
 * Delayed action posted on touch down that puts its BlockView into pressed state 2.
 */
package org.sytenia.studio.stack.view;

class PressRunnable implements Runnable
{
    final BlockView blockView;

    PressRunnable(BlockView blockView)
    {
        this.blockView = blockView;
    }

    @Override
    public void run()
    {
        blockView.dispatchState(2);
    }
}
