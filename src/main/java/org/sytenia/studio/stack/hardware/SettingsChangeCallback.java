/*
 * Called by HardwareSettings.accept after a setting dialog is confirmed.
 */
package org.sytenia.studio.stack.hardware;

public interface SettingsChangeCallback {
    void onSettingsChanged();
}
