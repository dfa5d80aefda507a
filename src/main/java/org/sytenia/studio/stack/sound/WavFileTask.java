/*
 * Background task that wraps raw audio bytes in a 44-byte WAV header and writes them to temp.wav
 * in the cache directory. execute takes the byte array as its only parameter. doInBackground
 * writes the file and returns its absolute path, or null on failure. onPostExecute hands that path
 * to the SavedCallback unless clearCallback ran first. The context is held weakly, and if it has
 * been collected the task returns null.
 */
package org.sytenia.studio.stack.sound;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

import org.sytenia.studio.stack.util.StorageDirs;

final class WavFileTask extends AsyncTask {

    private WeakReference contextRef;
    private SavedCallback callback;

    WavFileTask(Context context, SavedCallback callback) {
        setContext(context);
        this.callback = callback;
    }

    private String writeWavFile(Context context, byte[] audioData) {
        // Multi-byte header fields are written little-endian, lowest byte first.
        byte head[] = new byte[44];

        // RIFF
        head[0] = 'R';
        head[1] = 'I';
        head[2] = 'F';
        head[3] = 'F';
        // Chunk size (36 + Subchunk2Size)
        int chunkSize = audioData.length + 36;
        head[4] = (byte) (chunkSize & 0xff);
        head[5] = (byte) ((chunkSize >> 8) & 0xff);
        head[6] = (byte) ((chunkSize >> 16) & 0xff);
        head[7] = (byte) ((chunkSize >> 24) & 0xff);
        // Format
        head[8] = 'W';
        head[9] = 'A';
        head[10] = 'V';
        head[11] = 'E';
        // Subchunk1ID
        head[12] = 'f';
        head[13] = 'm';
        head[14] = 't';
        head[15] = ' ';
        // Subchunk1Size
        head[16] = (byte) 16;
        head[17] = 0;
        head[18] = 0;
        head[19] = 0;
        // AudioFormat
        head[20] = 1; // PCM
        head[21] = 0;
        // NumChannels: Mono = 1, Stereo = 2
        head[22] = (byte) 1;
        head[23] = 0;
        // SampleRate: 8000, 16000, 44100
        int sampleRate = 24000;
        head[24] = (byte) (sampleRate & 0xff);
        head[25] = (byte) ((sampleRate >> 8) & 0xff);
        head[26] = (byte) ((sampleRate >> 16) & 0xff);
        head[27] = (byte) ((sampleRate >> 24) & 0xff);
        // ByteRate (SampleRate * NumChannels * BitsPerSample/8)
        int byteRate = sampleRate * 1 * 16 / 8;
        head[28] = (byte) (byteRate & 0xff);
        head[29] = (byte) ((byteRate >> 8) & 0xff);
        head[30] = (byte) ((byteRate >> 16) & 0xff);
        head[31] = (byte) ((byteRate >> 24) & 0xff);
        // BlockAlign (NumChannels * BitsPerSample/8)
        head[32] = (byte) (1 * 16 / 8);
        head[33] = 0;
        // BitsPerSample: 8, 16
        int bitsPerSample = 16;
        head[34] = (byte) bitsPerSample;
        head[35] = 0;
        // Subchunk2ID
        head[36] = 'd';
        head[37] = 'a';
        head[38] = 't';
        head[39] = 'a';
        // Subchunk2Size (NumSamples * NumChannels * BitsPerSample/8)
        int subChunk2Size = audioData.length;
        head[40] = (byte) (subChunk2Size & 0xff);
        head[41] = (byte) ((subChunk2Size >> 8) & 0xff);
        head[42] = (byte) ((subChunk2Size >> 16) & 0xff);
        head[43] = (byte) ((subChunk2Size >> 24) & 0xff);

        DataOutputStream out = null;
        String path = null;
        try {
            File cacheDir = StorageDirs.getCacheDirectory(context);
            // A fixed name, so each write replaces the previous file.
            File file = new File(cacheDir, "temp.wav");
            if (file.exists()) file.delete();
            out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
            out.write(head, 0, head.length);
            out.write(audioData);
            out.flush();
            // The path is set only after a successful flush, so any earlier exception leaves null
            // for the callback.
            path = file.getAbsolutePath();
        } catch (Exception e) {
        } finally {
            // Closing in finally releases the file handle on failure too; a close error is
            // ignored, and a path already set is kept.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
        return path;
    }

    private void setContext(Context context) {
        // A weak reference, so a task still running does not keep the context from being
        // collected.
        contextRef = context == null ? null : new WeakReference<Context>(context);
    }

    private Context getContext() {
        return contextRef == null ? null : (Context) contextRef.get();
    }

    protected String writeInBackground(Object... params) {
        Context context = getContext();
        // A collected context or a missing array yields null, which the callback receives as an
        // error.
        if (context == null) return null;
        byte[] audioData = (byte[]) params[0];
        if (audioData == null) return null;
        return writeWavFile(context, audioData);
    }

    /**
     * Called on cancel so a late result is not delivered.
     */
    void clearCallback() {
        callback = null;
    }

    protected void deliverResult(String path) {
        if (callback != null) callback.onSaved(path);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return writeInBackground(params);
    }

    /**
     * Runs on the main thread after doInBackground; AsyncTask does not call it for a cancelled
     * task.
     */
    @Override
    protected void onPostExecute(Object result) {
        deliverResult((String) result);
    }
}
