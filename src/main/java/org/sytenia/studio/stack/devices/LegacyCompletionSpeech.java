/*
 * Speech output for the oldest platform path; it registers a completion listener and speaks in
 * flush mode through the map-based speak.
 */
package org.sytenia.studio.stack.devices;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.HashMap;

final class LegacyCompletionSpeech extends SpeechOutput {
    private final TextToSpeech.OnUtteranceCompletedListener listener = new LegacyCompletionListener(this);
    private HashMap params;

    LegacyCompletionSpeech(Context context) {
        super(context);
    }

    @Override
    protected int setListener(TextToSpeech tTS) {
        return tTS.setOnUtteranceCompletedListener(this.listener);
    }

    @Override
    protected int speakUtterance(TextToSpeech tTS, String str, String str2) {
        // The map is built only once, so the utterance id passed on the first call is reused on
        // every later one.
        if (this.params == null) {
            this.params = new HashMap();
            this.params.put("utteranceId", str2);
        }
        return tTS.speak(str, 0, this.params);
    }
}
