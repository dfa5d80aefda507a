/*
 * Starts and stops a background RecordThread that captures microphone audio and passes converted
 * blocks to the registered listener. That thread reads the running flag and the listener on every
 * pass. The lock serializes swaps of the thread reference with the sending toggles, so
 * enableSending and disableSending reach the thread that is current at that moment.
 */
package org.sytenia.studio.stack.sound;

public final class AudioRecorder {

    AudioDataListener listener;
    /**
     * Volatile so the recording thread sees stop() and leaves its loop without waiting for
     * requestStop.
     */
    volatile boolean running;
    private final Object lock = new Object();
    private RecordThread thread;

    public void start2() {
        // A second start2 while already running is ignored; stop must be called first.
        if (running) return;
        running = true;
        synchronized (lock) {
            RecordThread current = thread;
            thread = null;
            // Any leftover thread is told to stop before the new one starts, so only one thread
            // records.
            if (current != null) current.requestStop();
            thread = new RecordThread(this);
            thread.start();
        }
    }

    public void setListener(AudioDataListener listener) {
        this.listener = listener;
    }

    public void stop() {
        running = false;
        listener = null;
        synchronized (lock) {
            RecordThread current = thread;
            thread = null;
            if (current != null) current.requestStop();
        }
    }

    public void enableSending() {
        synchronized (lock) {
            if (thread != null) thread.enableSending();
        }
    }

    public void disableSending() {
        synchronized (lock) {
            if (thread != null) thread.disableSending();
        }
    }
}
