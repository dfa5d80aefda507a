/*
 * A background loop that reads 16-bit mono microphone samples at 44100 Hz and stores their power
 * in the owner's level field in decibels. It runs until requestStop, an interrupt or the owner's
 * running flag ends the loop, then stops and releases the recorder.
 */
package org.sytenia.studio.stack.devices;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

final class RecorderThread extends Thread {
    final AudioLevelMeter owner;
    private volatile boolean stopRequested = false;

    RecorderThread(AudioLevelMeter audioLevelMeter) {
        this.owner = audioLevelMeter;
    }

    void requestStop() {
        this.stopRequested = true;
        interrupt();
    }

    @Override
    public void run() {
        // Uses three times the minimum buffer; a negative error code from getMinBufferSize stays
        // negative and skips recording entirely.
        int minBufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT) * 3;
        if (minBufferSize > 0) {
            AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                return;
            }
            short[] samples = new short[minBufferSize];
            audioRecord.startRecording();
            while (!this.stopRequested && !isInterrupted() && this.owner.running && !this.stopRequested) {
                int read = audioRecord.read(samples, 0, minBufferSize);
                if (read > 0) {
                    // Stop is checked again after the blocking read and around the math, so a
                    // stopped thread does not overwrite a level set by a newer thread.
                    if (this.stopRequested) {
                        break;
                    }
                    double sum = 0.0d;
                    double sumOfSquares = 0.0d;
                    for (int i = 0; i < read; i++) {
                        short s = samples[i];
                        sum += s;
                        sumOfSquares += s * s;
                    }
                    if (this.stopRequested) {
                        break;
                    }
                    // Signal power in decibels against 16-bit full scale (2^30), clamped to [-100, 0].
                    double log10 = Math.log10((sumOfSquares - ((sum * sum) / ((double) read))) / ((double) read) / 1.073741824E9d) * 10.0d;
                    AudioLevelMeter audioLevelMeter = this.owner;
                    // Adds 0.6 dB before clamping; for example, a variance of 1.073741824E7 gives
                    // 10 * log10(0.01) = -20, which is stored as -19.4, and silence gives log10(0)
                    // = -Infinity, clamped to -100.
                    double d3 = log10 + 0.6d;
                    if (d3 < -100.0d) {
                        d3 = -100.0d;
                    } else if (d3 > 0.0d) {
                        d3 = 0.0d;
                    }
                    float f = (float) d3;
                    if (this.stopRequested) {
                        break;
                    }
                    audioLevelMeter.level = f;
                }
            }
            audioRecord.stop();
            audioRecord.release();
        }
    }
}
