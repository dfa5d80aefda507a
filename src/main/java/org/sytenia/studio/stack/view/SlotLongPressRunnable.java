/*
 * Slot long-press callback: SlotView.handleTouch posts it on ACTION_DOWN, and when run it passes
 * state 2 to the slot's container block view, if there is one.
 */
package org.sytenia.studio.stack.view;

class SlotLongPressRunnable implements Runnable {
    final SlotView slotView;

    SlotLongPressRunnable(SlotView slotView) {
        this.slotView = slotView;
    }

    @Override
    public void run() {
        final BlockView blockView = slotView.containerBlockView;
        if (blockView != null) {
            blockView.dispatchState(2);
        }
    }
}
