/*
 * Reports a completed effect and an explicit stop of playback.
 */
package org.sytenia.studio.stack.sound;

import org.sytenia.studio.stack.Sound;

public interface SoundListener {
  void onEffectPlayed(Sound effect);

  void onFinished();
}
