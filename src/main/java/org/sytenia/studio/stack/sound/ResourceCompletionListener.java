/*
 * Completion hook for ResourceSoundPlayer. It releases the finished MediaPlayer through
 * owner.stop(), then tells the owner's SoundListener which effect played, if a listener is still
 * set.
 */
package org.sytenia.studio.stack.sound;

import android.media.MediaPlayer;

import org.sytenia.studio.stack.Sound;

class ResourceCompletionListener implements MediaPlayer.OnCompletionListener {
    final ResourceSoundPlayer owner;
    private final Sound effect;

    ResourceCompletionListener(ResourceSoundPlayer owner, Sound effect) {
        this.owner = owner;
        this.effect = effect;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        owner.stop();
        if (owner.listener != null) owner.listener.onEffectPlayed(effect);
    }
}
