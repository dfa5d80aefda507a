/*
 * Told by SpeechOutput whether speech finished or was cancelled.
 */
package org.sytenia.studio.stack.devices;

public interface SpeechCallback {

    void onSpeechCancelled();

    void onSpeechDone();
}
