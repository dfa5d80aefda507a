/*
 * Forwards only utterance completions to LegacySpeechOutput.onUtteranceDone; the start and error
 * callbacks do nothing, so an error does not reach the speech callback through here.
 */
package org.sytenia.studio.stack.devices;

import android.speech.tts.UtteranceProgressListener;

class LegacyProgressListener extends UtteranceProgressListener {
    final LegacySpeechOutput owner;

    LegacyProgressListener(LegacySpeechOutput legacySpeechOutput) {
        this.owner = legacySpeechOutput;
    }

    @Override
    public void onStart(String str) {
    }

    @Override
    public void onDone(String str) {
        this.owner.onUtteranceDone();
    }

    @Override
    @Deprecated
    public void onError(String str) {
    }
}
