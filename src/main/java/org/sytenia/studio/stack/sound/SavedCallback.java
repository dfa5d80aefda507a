package org.sytenia.studio.stack.sound;

/**
 * Receives the result of WavWriter.writeWav from the task's onPostExecute.
 */
public interface SavedCallback {

    /**
     * Callback method when the task finishes
     * @param path Path to the file or null if there was an error
     */
    void onSaved(String path);
}
