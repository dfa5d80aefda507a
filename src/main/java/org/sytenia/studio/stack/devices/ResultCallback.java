/*
 * Notified by VoiceResultReceiver once when a recognition result arrives.
 */
package org.sytenia.studio.stack.devices;

public interface ResultCallback {
    void onResult();
}
