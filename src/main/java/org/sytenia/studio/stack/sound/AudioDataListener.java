/*
 * Callback that receives each block of recorded audio as bytes.
 */
package org.sytenia.studio.stack.sound;

public interface AudioDataListener {

  void onAudioData(byte[] audioData);
}
