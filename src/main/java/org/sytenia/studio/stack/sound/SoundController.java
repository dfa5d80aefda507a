/*
 * Sends effect playback to one of two players by the effect's mode: mode 0 goes to
 * ResourceSoundPlayer and mode 1 to SoundPlayer. Any other mode plays nothing and returns false.
 * Both players are stopped before each new effect, and both share the listener given to
 * setListener.
 */
package org.sytenia.studio.stack.sound;

import android.content.Context;

import org.sytenia.studio.stack.Sound;

public final class SoundController {

  private final ResourceSoundPlayer player;

  private final SoundPlayer recorder;

  private SoundListener listener;

  public SoundController(Context context) {
    player = new ResourceSoundPlayer(context);
    recorder = new SoundPlayer();
  }

  private void stopAll() {
    player.stop();
    recorder.releaseTrack();
  }

  public void release() {
    player.release();
    recorder.stop();
    listener = null;
  }

  public void setListener(SoundListener listener) {
    player.setListener(listener);
    recorder.setCompletionListener(listener);
    this.listener = listener;
  }

  public boolean playEffect(Sound effect) {
    boolean success = false;
    stopAll();
    if (effect != null) {
      switch (effect.getMode()) {
        case 0: {
          success = player.play(effect);
          break;
        }
        case 1: {
          success = recorder.play(effect);
          break;
        }
        default:
          break;
      }
    }
    return success;
  }

  public void stopPlayback() {
    stopAll();
    // Passing null to setListener beforehand suppresses this report.
    if (listener != null) listener.onFinished();
  }
}
