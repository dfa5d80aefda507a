/*
 * Listener that redirects long clicks on a bridge part to the shared delegate, handing over the
 * linked top brick as the clicked view.
 */
package org.sytenia.studio.stack.view;

import android.view.View;

/**
 * BridgeBlockView의 롱클릭을 TopBrickView의 롱클릭으로 연결한다.
 */
class BridgeLongClickListener implements View.OnLongClickListener {
    final ControlBridgeBlockView bridgeBlockView;
    private final View.OnLongClickListener delegate;

    BridgeLongClickListener(ControlBridgeBlockView bridgeBlockView, View.OnLongClickListener delegate) {
        this.bridgeBlockView = bridgeBlockView;
        this.delegate = delegate;
    }

    @Override
    public boolean onLongClick(View v) {
        // When no top brick is linked yet, it returns true, so the long click counts as handled
        // but the delegate never runs.
        if (bridgeBlockView.topBrickView == null) return true;
        return delegate.onLongClick(bridgeBlockView.topBrickView);
    }
}
