/*
 * Forwards each utterance completion to NewApiSpeechOutput.onUtteranceDone; the start and error
 * callbacks are empty, so only finished utterances clear the speaker's owner and callback.
 */
package org.sytenia.studio.stack.devices;

import android.speech.tts.UtteranceProgressListener;

class NewApiProgressListener extends UtteranceProgressListener {
    final NewApiSpeechOutput owner;

    NewApiProgressListener(NewApiSpeechOutput newApiSpeechOutput) {
        this.owner = newApiSpeechOutput;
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
