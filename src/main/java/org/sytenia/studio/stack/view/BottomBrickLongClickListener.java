/*
 * Long-click listener for a bottom brick that hands the event to another listener, passing the
 * brick's top brick as the view instead of the view that was pressed.
 */
package org.sytenia.studio.stack.view;

import android.view.View;

class BottomBrickLongClickListener implements View.OnLongClickListener {
    final ControlBottomBrickView brickView;
    private final View.OnLongClickListener delegate;

    BottomBrickLongClickListener(ControlBottomBrickView brickView, View.OnLongClickListener delegate) {
        this.brickView = brickView;
        this.delegate = delegate;
    }

    @Override
    public boolean onLongClick(View v) {
        // With no top brick, the event is consumed without calling the delegate.
        if (brickView.topBrickView == null) return true;
        return delegate.onLongClick(brickView.topBrickView);
    }
}
