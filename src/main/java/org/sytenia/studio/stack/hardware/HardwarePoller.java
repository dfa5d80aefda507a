/*
 * Drives a timed cycle on a HamsterHardware. startPolling writes 0 to 4194312 and 440 to 4194306,
 * then PollTickRunnable zeroes 4194306 after 100 ms and PollEndRunnable zeroes it again 100 ms
 * later before starting the listener; stopPolling drops every pending callback.
 */
package org.sytenia.studio.stack.hardware;

import android.os.Handler;

final class HardwarePoller {

    private final Runnable repeatTask;
    final Handler handler;
    final HamsterHardware owner;
    Startable listener;
    final Runnable stopTask;

    HardwarePoller(HamsterHardware hardware) {
        owner = hardware;
        // A no-argument Handler binds to the constructing thread's Looper, so both runnables run
        // on that thread.
        handler = new Handler();

        repeatTask = new PollTickRunnable(this);
        stopTask = new PollEndRunnable(this);
    }

    void startPolling() {
        owner.setIntProperty(4194312, 0);
        owner.setIntProperty(4194306, 440);
        handler.postDelayed(repeatTask, 100L);
    }

    void setListener(Startable callback) {
        this.listener = callback;
    }

    void stopPolling() {
        handler.removeCallbacksAndMessages(null);
    }
}
