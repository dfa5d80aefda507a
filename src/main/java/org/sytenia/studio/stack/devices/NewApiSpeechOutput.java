/*
 * Speech output for the newest platform path; it registers a progress listener and passes the
 * utterance id directly to speak.
 */
package org.sytenia.studio.stack.devices;

import android.annotation.SuppressLint;
import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

@SuppressLint({"NewApi"})
final class NewApiSpeechOutput extends SpeechOutput {
    private final UtteranceProgressListener listener = new NewApiProgressListener(this);

    NewApiSpeechOutput(Context context) {
        super(context);
    }

    @Override
    protected int setListener(TextToSpeech tTS) {
        return tTS.setOnUtteranceProgressListener(this.listener);
    }

    @Override
    protected int speakUtterance(TextToSpeech tTS, String str, String str2) {
        // Queue mode 0 flushes pending speech, and no extra parameters bundle is passed.
        return tTS.speak(str, 0, null, str2);
    }
}
