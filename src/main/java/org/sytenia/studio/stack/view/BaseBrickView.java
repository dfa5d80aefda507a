/*
 * Abstract brick view that passes each of its four constructors straight to BrickView and adds one
 * hook, getBridgeBlockView, so callers can ask any such brick for an attached bridge part.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.util.AttributeSet;

public abstract class BaseBrickView extends BrickView {
    protected BaseBrickView(Context context) {
        super(context);
    }

    protected BaseBrickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected BaseBrickView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected BaseBrickView(Context context, AttributeSet attrs, int defStyle1, int defStyle2) {
        super(context, attrs, defStyle1, defStyle2);
    }

    /**
     * Returns null by default, meaning no bridge part; BridgedBrickView overrides it to return its
     * own bridge.
     */
    public ControlBridgeBlockView getBridgeBlockView() {
        return null;
    }
}
