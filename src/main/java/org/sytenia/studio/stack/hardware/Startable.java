/*
 * Single start() callback; PollEndRunnable calls it on HardwarePoller's listener when a cycle
 * ends.
 */
package org.sytenia.studio.stack.hardware;

interface Startable {

    void start();
}
