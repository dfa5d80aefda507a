/*
 * Plays a sound file from a path, through one MediaPlayer at a time. Both play methods stop the
 * previous player and create a new one from the file. On completion, PlaybackCompletionListener
 * releases the player and reports the item to the listener; after playPath the item is null. Each
 * play method returns false when the player can't be created or started.
 */
package org.sytenia.studio.stack.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;

import org.sytenia.studio.stack.util.AudioTracks;

public final class SoundPlayer2 {
  PlaybackListener listener;
    private MediaPlayer player;

  private boolean startPlayback(MediaPlayer player, SoundFile item) {
    boolean success = false;
    // Stored before the try, so a player whose start failed is still released by the next stop().
    this.player = player;
    player.setOnCompletionListener(new PlaybackCompletionListener(this, item));
    try {
      AudioTracks.setStreamType(player, AudioManager.STREAM_MUSIC);
      player.setLooping(false);
      int vol = VolumeHelper.getVolume();
      player.setVolume(vol, vol);
      player.start();
      success = true;
    } catch (Exception e) {
    }
    return success;
  }

  /**
   * Clears the listener and releases any player; setListener must be called again before reports
   * arrive.
   */
  public void reset() {
    this.listener = null;
    stop();
  }

  public void setListener(PlaybackListener listener) {
    this.listener = listener;
  }

  public boolean playPath(Context context, String path) {
    boolean success = false;
    stop();
    if (context != null && path != null) {
      // MediaPlayer.create returns null when the file can't be prepared, and false is then
      // returned.
      MediaPlayer player = MediaPlayer.create(context, Uri.fromFile(new File(path)));
      if (player != null) {
        success = startPlayback(player, null);
      }
    }
    return success;
  }

  public boolean playItem(Context context, SoundFile item) {
    boolean success = false;
    stop();
    if (context != null && item != null) {
      MediaPlayer player = MediaPlayer.create(context, Uri.fromFile(new File(item.getPath())));
      if (player != null) {
        success = startPlayback(player, item);
      }
    }
    return success;
  }

  /**
   * Reads the field into a local. An exception skips the remaining calls, but the field is still
   * cleared, so the next play starts fresh.
   */
  public void stop() {
    MediaPlayer player = this.player;
    if (player != null) {
      try {
        player.stop();
        player.reset();
        player.release();
      } catch (Exception e) {
      }
      this.player = null;
    }
  }
}
