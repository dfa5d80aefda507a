/*
 * Speech output for the middle platform path: it registers a progress listener and speaks in flush
 * mode through the map-based speak, with the utterance id carried in the map.
 */
package org.sytenia.studio.stack.devices;

import android.annotation.SuppressLint;
import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;

@SuppressLint({"NewApi"})
final class LegacySpeechOutput extends SpeechOutput {
    private final UtteranceProgressListener listener = new LegacyProgressListener(this);
    private HashMap params;

    LegacySpeechOutput(Context context) {
        super(context);
    }

    @Override
    protected int setListener(TextToSpeech tTS) {
        return tTS.setOnUtteranceProgressListener(this.listener);
    }

    @Override
    protected int speakUtterance(TextToSpeech tTS, String str, String str2) {
        // Built only once, so the id given on the first call stays in use afterwards.
        if (this.params == null) {
            this.params = new HashMap();
            this.params.put("utteranceId", str2);
        }
        return tTS.speak(str, 0, this.params);
    }
}
