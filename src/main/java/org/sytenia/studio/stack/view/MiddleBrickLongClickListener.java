/*
 * Listener that redirects long clicks on a middle brick to the shared delegate, handing over the
 * linked top brick as the clicked view.
 */
package org.sytenia.studio.stack.view;

import android.view.View;

/**
 * MiddleBrickView의 롱클릭을 TopBrickView의 롱클릭으로 연결한다.
 */
class MiddleBrickLongClickListener implements View.OnLongClickListener {
    final ControlMiddleBrickView middleBrickView;
    private final View.OnLongClickListener delegate;

    MiddleBrickLongClickListener(ControlMiddleBrickView middleBrickView, View.OnLongClickListener delegate) {
        this.middleBrickView = middleBrickView;
        this.delegate = delegate;
    }

    @Override
    public boolean onLongClick(View v) {
        // A missing top brick consumes the event by returning true, and the delegate is not
        // called.
        if (middleBrickView.topBrickView == null) return true;
        return delegate.onLongClick(middleBrickView.topBrickView);
    }
}
