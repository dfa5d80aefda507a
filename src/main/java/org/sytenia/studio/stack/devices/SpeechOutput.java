/*
 * Wraps a TextToSpeech engine that start creates asynchronously; onInit then marks it ready or
 * failed, and each subclass attaches its own completion listener, which ends in onUtteranceDone.
 * Each speak records an owner and a callback, and the callback later hears done, or cancelled when
 * another owner speaks or stop is called. shutdown clears all state so that start can create a
 * fresh engine.
 */
package org.sytenia.studio.stack.devices;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public abstract class SpeechOutput implements TextToSpeech.OnInitListener {
    private final Context context;
    private Object currentOwner;
    private TextToSpeech engine;
    private SpeechCallback callback;
    private boolean started;
    private boolean ready;
    private boolean failed;

    protected SpeechOutput(Context context) {
        this.context = context;
    }

    protected abstract int setListener(TextToSpeech tTS);

    protected abstract int speakUtterance(TextToSpeech tTS, String str, String str2);

    // Returns 1 when speaking started, 0 while the engine is still initializing, -1 on failure.
    public int speak(String text, Object owner, SpeechCallback callback) {
        int i = -1;
        // failed stays set until shutdown clears it and start runs again.
        if (this.failed || text == null || text.isEmpty() || owner == null || this.engine == null || !this.started) {
            return -1;
        }
        if (!this.ready) {
            return 0;
        }
        int languageResult = this.engine.setLanguage(Locale.getDefault());
        // -1 and -2 are TextToSpeech.LANG_MISSING_DATA and LANG_NOT_SUPPORTED; either one marks
        // the output failed, and speak returns -1.
        if (languageResult == -1 || languageResult == -2) {
            this.failed = true;
        } else {
            // A new owner cancels the previous callback; when the same owner speaks again, its old
            // callback is replaced without being told.
            if (this.callback != null && owner != this.currentOwner) {
                this.callback.onSpeechCancelled();
            }
            this.currentOwner = owner;
            this.callback = callback;
            // speakUtterance returns 0, TextToSpeech.SUCCESS, on success, which is mapped to 1.
            if (speakUtterance(this.engine, text, "school.hamster.android.stack.UTTERANCE_ID") == 0) {
                i = 1;
            }
        }
        return i;
    }

    public void start() {
        if (!this.started) {
            this.started = true;
            this.ready = false;
            this.failed = false;
            this.engine = new TextToSpeech(this.context, this);
        }
    }

    public void shutdown() {
        this.started = false;
        this.ready = false;
        this.failed = false;
        this.currentOwner = null;
        this.callback = null;
        if (this.engine != null) {
            this.engine.shutdown();
        }
        this.engine = null;
    }

    public int stop() {
        int i = 1;
        if (this.failed || this.engine == null || !this.started) {
            return -1;
        }
        if (this.callback != null) {
            this.callback.onSpeechCancelled();
        }
        this.currentOwner = null;
        this.callback = null;
        if (this.engine.stop() != 0) {
            i = -1;
        }
        return i;
    }

    protected void onUtteranceDone() {
        if (this.callback != null) {
            this.callback.onSpeechDone();
        }
        this.currentOwner = null;
        this.callback = null;
    }

    @Override
    public void onInit(int i) {
        if (i == 0) {
            // The engine counts as ready even when the listener fails to attach, but failed then
            // blocks every speak and stop.
            this.failed = setListener(this.engine) != 0;
            this.ready = true;
            return;
        }
        this.failed = true;
    }
}
