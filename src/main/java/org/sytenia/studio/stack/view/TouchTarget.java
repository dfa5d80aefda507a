package org.sytenia.studio.stack.view;

import android.view.MotionEvent;

/**
 * 터치 이벤트를 전달하고자 할 때, 구현함.
 */
public interface TouchTarget {
    /**
     * Receives forwarded double taps. onReset and onRefresh carry no event.
     */
    void onDoubleTap(MotionEvent event);

    void onReset();

    void onRefresh();
}
