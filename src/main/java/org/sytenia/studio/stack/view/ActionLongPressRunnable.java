/*
 * Long-press callback: when run, passes state 2 to the action view's block view, and does nothing
 * when that block view is null.
 */
package org.sytenia.studio.stack.view;

class ActionLongPressRunnable implements Runnable {
    final ActionView view;

    ActionLongPressRunnable(ActionView view) {
        this.view = view;
    }

    @Override
    public void run() {
        final BlockView blockView = view.blockView;
        if (blockView != null) {
            blockView.dispatchState(2);
        }
    }
}
