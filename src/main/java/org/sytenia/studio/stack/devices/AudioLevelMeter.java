/*
 * Measures the microphone level for two users, sound and sensing, with a reference count. Each
 * start flag calls acquire once and each stop calls release once, so the count matches the active
 * users. The first acquire starts a RecorderThread that writes level, and the last release asks it
 * to stop.
 */
package org.sytenia.studio.stack.devices;

public final class AudioLevelMeter {
    private final Object lock = new Object();
    /**
     * Written by the recorder thread in decibels from -100 to 0, and read through getLevel.
     */
    float level;
    private RecorderThread recorder;
    private int refCount;
    /**
     * Volatile because the recorder thread reads it in its loop condition and exits once release
     * clears it.
     */
    volatile boolean running;
    private boolean recordingStarted;
    private boolean sensorStarted;
    private boolean soundStarted;

    AudioLevelMeter() {
    }

    // Starts a fresh recorder thread when the first user arrives.
    private void acquire() {
        this.refCount++;
        if (this.refCount <= 1) {
            this.running = true;
            synchronized (this.lock) {
                RecorderThread recorderThread = this.recorder;
                this.recorder = null;
                if (recorderThread != null) {
                    // The old thread checks its stop flag before each write to level, so it stops
                    // updating once it notices.
                    recorderThread.requestStop();
                }
                this.recorder = new RecorderThread(this);
                this.recorder.start();
            }
        }
    }

    // Stops the recorder thread when the last user leaves.
    private void release() {
        this.refCount--;
        if (this.refCount <= 0) {
            this.running = false;
            synchronized (this.lock) {
                RecorderThread recorderThread = this.recorder;
                this.recorder = null;
                if (recorderThread != null) {
                    recorderThread.requestStop();
                }
            }
        }
    }

    /**
     * Calls each stop method; each one's flag check keeps a user from being released twice.
     */
    void stopAll() {
        stopSound();
        stopSensing();
        stopRecording();
    }

    public float getLevel() {
        return this.level;
    }

    public void startSound() {
        if (!this.soundStarted) {
            this.soundStarted = true;
            acquire();
        }
    }

    public void startSensing() {
        if (!this.sensorStarted) {
            this.sensorStarted = true;
            acquire();
        }
    }

    public void stopSound() {
        if (this.soundStarted) {
            this.soundStarted = false;
            release();
        }
    }

    public void stopSensing() {
        if (this.sensorStarted) {
            this.sensorStarted = false;
            release();
        }
    }

    public void stopRecording() {
        if (this.recordingStarted) {
            this.recordingStarted = false;
            release();
        }
    }
}
