/*
 * Launches the platform speech-recognition activity and collects its results through a broadcast
 * that VoiceResultReceiver handles. start registers the receiver and clears state, and listen
 * sends the request with a pending intent that points back at that broadcast. The receiver stores
 * the results and sets resultPending; commitResult, called on each DeviceManager update, moves
 * that flag into resultReady, so hasResult stays true for one update after a result arrives.
 */
package org.sytenia.studio.stack.devices;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.Locale;

public final class VoiceRecognizer {
    private final Context context;
    private BroadcastReceiver receiver;
    private boolean resultReady;
    private boolean started;
    ResultCallback callback;
    boolean listening;
    String lastResult = "";
    ArrayList results;
    private boolean failed;
    /**
     * Set by the receiver and consumed by the next commitResult.
     */
    boolean resultPending;

    VoiceRecognizer(Context context) {
        this.context = context;
    }

    // Returns 1 when recognition was launched, 0 while one is already running, -1 on failure.
    public int listen(ResultCallback callback) {
        int i = -1;
        if (this.failed || !this.started) {
            return -1;
        }
        // Only one recognition runs at a time; the receiver clears listening when its broadcast
        // arrives, with or without results.
        if (this.listening) {
            return 0;
        }
        this.callback = callback;
        Context context = this.context;
        Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, which is required when the context is not
        // an activity.
        intent.addFlags(268435456);
        intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        intent.putExtra("android.speech.extra.LANGUAGE", Locale.getDefault().toLanguageTag());
        intent.putExtra("calling_package", context.getPackageName());
        // 134217728 is PendingIntent.FLAG_UPDATE_CURRENT; with request code 0, repeated calls
        // reuse the same pending intent.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, new Intent("school.hamster.android.stack.action.VOICE_RECOGNITION_RESULT"), 134217728);
        if (broadcast == null) {
            this.failed = true;
            return -1;
        }
        intent.putExtra("android.speech.extra.RESULTS_PENDINGINTENT", broadcast);
        try {
            context.startActivity(intent);
            // If startActivity throws, failed is set and stays set until stop.
            this.listening = true;
            i = 1;
        } catch (Exception e) {
            this.failed = true;
        }
        return i;
    }

    public void start() {
        if (!this.started) {
            this.started = true;
            this.listening = false;
            this.failed = false;
            this.lastResult = "";
            this.results = null;
            this.resultReady = false;
            this.resultPending = false;
            // The receiver is registered only once per start, and stop unregisters it.
            if (this.receiver == null) {
                this.receiver = new VoiceResultReceiver(this);
                IntentFilter intentFilter = new IntentFilter("school.hamster.android.stack.action.VOICE_RECOGNITION_RESULT");
                this.context.registerReceiver(this.receiver, intentFilter);
            }
        }
    }

    public boolean containsResult(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        }
        ArrayList results = this.results;
        // Matches whole alternatives exactly, case included, never substrings.
        return results != null && results.contains(str);
    }

    public void stop() {
        this.started = false;
        this.listening = false;
        this.failed = false;
        this.lastResult = "";
        this.results = null;
        this.resultReady = false;
        this.resultPending = false;
        this.callback = null;
        if (this.receiver != null) {
            try {
                this.context.unregisterReceiver(this.receiver);
            } catch (Exception e) {
            }
        }
        this.receiver = null;
    }

    public String getLastResult() {
        return this.lastResult;
    }

    public void commitResult() {
        this.resultReady = this.resultPending;
        this.resultPending = false;
    }

    public boolean hasResult() {
        return this.resultReady;
    }
}
