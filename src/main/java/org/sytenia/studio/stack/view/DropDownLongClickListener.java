/*
 * Redirects a long click on a drop-down item to another listener, handing it the container block
 * view in place of the pressed view, so the container handles the gesture as its own.
 */
package org.sytenia.studio.stack.view;

import android.view.View;

/**
 * Listener for long click event in the drop down menu.
 */
class DropDownLongClickListener implements View.OnLongClickListener {
    final NumberButtonWithDropDownEditView view;
    private final View.OnLongClickListener listener;
    private final BlockView containerBlockView;

    DropDownLongClickListener(NumberButtonWithDropDownEditView buttonView, View.OnLongClickListener clickListener, BlockView blockView) {
        this.view = buttonView;
        listener = clickListener;
        containerBlockView = blockView;
    }

    @Override
    public boolean onLongClick(View v) {
        // The pressed view v is ignored, and the result is whatever the wrapped listener returns.
        return listener.onLongClick(containerBlockView);
    }
}
