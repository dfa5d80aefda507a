/*
 * Adapts the older utterance-completed callback, forwarding every completion, whatever its
 * utterance id, to LegacyCompletionSpeech.onUtteranceDone.
 */
package org.sytenia.studio.stack.devices;

import android.speech.tts.TextToSpeech;

class LegacyCompletionListener implements TextToSpeech.OnUtteranceCompletedListener {
    final LegacyCompletionSpeech owner;

    LegacyCompletionListener(LegacyCompletionSpeech legacyCompletionSpeech) {
        this.owner = legacyCompletionSpeech;
    }

    @Override
    public void onUtteranceCompleted(String str) {
        this.owner.onUtteranceDone();
    }
}
