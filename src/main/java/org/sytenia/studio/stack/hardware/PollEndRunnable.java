/*
 * Last step of the HardwarePoller cycle: writes 0 to key 4194306 on the owner, then calls start()
 * on the listener if one is set.
 */
package org.sytenia.studio.stack.hardware;

class PollEndRunnable implements Runnable {

    final HardwarePoller poller;

    PollEndRunnable(HardwarePoller hardwarePoller) {
        poller = hardwarePoller;
    }

    @Override
    public void run() {
        poller.owner.setIntProperty(4194306, 0);
        if (poller.listener != null) {
            poller.listener.start();
        }
    }
}
