/*
 * Runs at most one WavFileTask at a time: writeWav cancels any pending task before starting a new
 * one. A true result only means the task started; the path arrives later through the callback and
 * may be null.
 */
package org.sytenia.studio.stack.sound;

import android.content.Context;

public final class WavWriter {

    private WavFileTask task;

    public void cancelTask() {
        if (task != null) {
            task.clearCallback();
            task.cancel(true);
            task = null;
        }
    }

    public boolean writeWav(Context context, byte[] audioData, SavedCallback callback) {
        // Null arguments return false without touching a running task.
        if (context == null || audioData == null || callback == null) return false;
        boolean success = false;
        cancelTask();
        try {
            task = new WavFileTask(context, callback);
            task.execute(audioData);
            success = true;
        } catch (Exception e) {
        }
        return success;
    }
}
