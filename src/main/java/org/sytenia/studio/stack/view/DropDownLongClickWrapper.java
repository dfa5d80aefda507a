/*
 * Redirects a long click on a drop-down item to another listener, handing it the container block
 * view in place of the pressed view, so the container handles the gesture as its own.
 */
package org.sytenia.studio.stack.view;

import android.view.View;

/**
 * Need for pass long-click event to the container blockView.
 */
class DropDownLongClickWrapper implements View.OnLongClickListener {
    final NumberButtonWithDropDownEditView view;
    private final View.OnLongClickListener listener;
    private final BlockView containerBlockView;

    DropDownLongClickWrapper(NumberButtonWithDropDownEditView showMenuView, View.OnLongClickListener clickListener, BlockView blockView) {
        this.view = showMenuView;
        listener = clickListener;
        containerBlockView = blockView;
    }

    @Override
    public boolean onLongClick(View v) {
        // The pressed view v is ignored, and the result is whatever the wrapped listener returns.
        return listener.onLongClick(containerBlockView);
    }
}
