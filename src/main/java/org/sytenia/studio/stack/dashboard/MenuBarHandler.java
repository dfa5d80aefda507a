/*
 * Repeats a text size step while a size button is held. Each message calls the bar's increase or
 * decrease and, if that step returns true, queues the same message again 100 ms later.
 */
package org.sytenia.studio.stack.dashboard;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class MenuBarHandler extends Handler {

    static final int INCREASE_SIZE = 1;
    static final int DECREASE_SIZE = 2;

    /**
     * Weak, so queued messages do not keep the bar alive; once the bar is collected the repeat
     * stops.
     */
    private final WeakReference barRef;

    MenuBarHandler(MenuBar bar) {
        barRef = new WeakReference(bar);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case INCREASE_SIZE: {
                final MenuBar bar = (MenuBar) barRef.get();
                if (bar != null && bar.increaseSize()) {
                    sendEmptyMessageDelayed(INCREASE_SIZE, 100);
                }
                break;
            }
            case DECREASE_SIZE: {
                final MenuBar bar = (MenuBar) barRef.get();
                if (bar != null && bar.decreaseSize()) {
                    sendEmptyMessageDelayed(DECREASE_SIZE, 100);
                }
                break;
            }
        }
    }
}
