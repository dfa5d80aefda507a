/*
 * Handles the recognition-result broadcast for VoiceRecognizer by writing its fields directly: the
 * first alternative becomes lastResult, the full list becomes results, and the callback fires once
 * and is then cleared.
 */
package org.sytenia.studio.stack.devices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

class VoiceResultReceiver extends BroadcastReceiver {
    final VoiceRecognizer recognizer;

    VoiceResultReceiver(VoiceRecognizer voiceRecognizer) {
        this.recognizer = voiceRecognizer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive while the recognizer is not listening, such as after stop, are
        // ignored.
        if ("school.hamster.android.stack.action.VOICE_RECOGNITION_RESULT".equals(intent.getAction()) && this.recognizer.listening) {
            ArrayList<String> arrayList = intent.getStringArrayListExtra("android.speech.extra.RESULTS");
            if (arrayList != null && arrayList.size() > 0) {
                ArrayList arrayList2 = new ArrayList();
                arrayList2.addAll(arrayList);
                this.recognizer.lastResult = (String) arrayList2.get(0);
                this.recognizer.results = arrayList2;
                this.recognizer.resultPending = true;
                if (this.recognizer.callback != null) {
                    this.recognizer.callback.onResult();
                }
                this.recognizer.callback = null;
            }
            // Cleared even when no results came, so a new listen can start.
            this.recognizer.listening = false;
        }
    }
}
