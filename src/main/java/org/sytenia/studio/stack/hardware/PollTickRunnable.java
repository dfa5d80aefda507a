/*
 * Middle step of the HardwarePoller cycle: zeroes key 4194306 and schedules the poller's stopTask
 * 100 ms later.
 */
package org.sytenia.studio.stack.hardware;

class PollTickRunnable implements Runnable {

    final HardwarePoller poller;

    PollTickRunnable(HardwarePoller hardwarePoller) {
        poller = hardwarePoller;
    }

    @Override
    public void run() {
        poller.owner.setIntProperty(4194306, 0);
        poller.handler.postDelayed(poller.stopTask, 100L);
    }
}
