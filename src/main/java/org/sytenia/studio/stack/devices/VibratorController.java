/*
 * Holds the system vibrator between start and release; outside that span the field is null, cancel
 * skips it, and vibrate still passes it on.
 */
package org.sytenia.studio.stack.devices;

import android.content.Context;
import android.os.Vibrator;

import org.sytenia.studio.stack.util.VibrationHelper;

public final class VibratorController {
    private final Context context;
    private Vibrator vibrator;
    private boolean started;

    VibratorController(Context context) {
        this.context = context;
    }

    public void start() {
        if (!this.started) {
            this.started = true;
            Object systemService = this.context.getSystemService("vibrator");
            if (systemService instanceof Vibrator) {
                this.vibrator = (Vibrator) systemService;
            }
        }
    }

    public void vibrate(long j) {
        // The duration j goes straight to VibrationHelper, with vibrator null if start was not
        // called or the service was not a Vibrator.
        VibrationHelper.vibrate(this.vibrator, j);
    }

    public void release() {
        this.started = false;
        if (this.vibrator != null) {
            this.vibrator.cancel();
        }
        this.vibrator = null;
    }

    public void cancel() {
        if (this.vibrator != null) {
            this.vibrator.cancel();
        }
    }
}
