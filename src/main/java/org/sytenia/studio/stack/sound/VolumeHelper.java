/*
 * Static access to the system music-stream volume through an AudioManager set by init. Until init
 * runs, or after clear, getVolume returns 0 and the up and down calls do nothing.
 */
package org.sytenia.studio.stack.sound;

import android.content.Context;
import android.media.AudioManager;

public final class VolumeHelper {

    private static AudioManager audioManager;

    public static void clear() {
        audioManager = null;
    }

    public static void init(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static int getVolume() {
        if (audioManager == null) return 0;
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Moves the music stream one step, and lets the system show its volume UI and play a feedback
     * sound.
     */
    public static void volumeUp() {
        if (audioManager != null) audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
    }

    public static void volumeDown() {
        if (audioManager != null) audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
    }
}
