/*
 * Completion hook for SoundPlayer2. It first releases the finished player, then reports the item
 * to the owner's playback listener, if one is set; the item is null for path-only playback.
 */
package org.sytenia.studio.stack.sound;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

  private final SoundFile item;

  final SoundPlayer2 owner;

  PlaybackCompletionListener(SoundPlayer2 owner, SoundFile item) {
    this.owner = owner;
    this.item = item;
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    owner.stop();
    if (owner.listener != null) owner.listener.onPlayFinished(item);
  }
}
