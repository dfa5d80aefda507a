/*
 * Vibrates for the given number of milliseconds. On Oreo and later it uses a one-shot
 * VibrationEffect at default amplitude; on older versions it uses the plain duration call. A null
 * vibrator does nothing.
 */
package org.sytenia.studio.stack.util;

import android.annotation.SuppressLint;
import android.media.AudioAttributes;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * 진동 유틸리티 (버전 분기 때문에)
 */
public final class VibrationHelper {

    /**
     * 진동
     *
     * @param milliseconds 진동 시간
     */
    @SuppressLint("NewApi")
    public static void vibrate(final Vibrator vibrator, final long milliseconds) {
        if (vibrator == null) return;
        if (AppVersion.hasOreo()) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE), (AudioAttributes) null);
        } else {
            vibrator.vibrate(milliseconds);
        }
    }
}
