/*
 * Background capture loop that records 16-bit mono microphone audio at 44100 Hz, resamples each 20
 * ms block to 480 samples and hands them to the owner's listener as little-endian bytes.
 * AudioRecorder drives it through requestStop, enableSending and disableSending. The thread also
 * exits once the owner's running flag goes false. Sending starts disabled, so blocks are read and
 * dropped until enableSending is called.
 */
package org.sytenia.studio.stack.sound;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;

final class RecordThread extends Thread {

  /**
   * Set only by requestStop and checked between each step of the loop.
   */
  private volatile boolean stopRequested = false;

  private volatile boolean sendEnabled = false;

  final AudioRecorder owner;

  RecordThread(AudioRecorder owner) {
    super();
    this.owner = owner;
  }

  /**
   * Clears sending before flagging stop so no further block goes out, then interrupts the thread.
   */
  void requestStop() {
    sendEnabled = false;
    stopRequested = true;
    interrupt();
  }

  void enableSending() {
    sendEnabled = true;
  }

  void disableSending() {
    sendEnabled = false;
  }

  @Override
  public void run() {
    int sampleRate = 44100;
    int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    final int sendingInterval = 20;
    // 44100 * 20 / 1000 = 882 source samples per 20 ms block.
    final int sourceSampleSize = sampleRate * sendingInterval / 1000;
    final int targetSampleSize = 480;
    // Maps the 480 output points onto indices 0 to 881, so the first lands on source[0] and the
    // last on source[881]; ratio = 881 / 479 ≈ 1.839.
    final float ratio = (float) (sourceSampleSize - 1) / (targetSampleSize - 1);

    // Three times the platform minimum; a non-positive value means the format is unsupported, and
    // the thread ends without recording.
    int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat) * 3;
    if (bufferSize <= 0) return;
    AudioRecord record = new AudioRecord(AudioSource.MIC, sampleRate, channelConfig, audioFormat, bufferSize);
    // A recorder that failed to initialize is released at once, and the thread ends.
    if (record.getState() != AudioRecord.STATE_INITIALIZED) {
      record.release();
      return;
    }
    short[] source = new short[sourceSampleSize];
    byte[] target = new byte[targetSampleSize * 2];
    record.startRecording();
    // The stop checks around read and after resampling let a stop request take effect within one
    // block.
    while (!stopRequested && !isInterrupted() && owner.running) {
      if (stopRequested) break;
      if (record.read(source, 0, sourceSampleSize) <= 0) continue;
      if (stopRequested) break;
      if (sendEnabled) {
        // resample by linear interpolation, keeping the first and last samples
        int index = 0;
        target[index++] = (byte) (source[0] & 0xff);
        target[index++] = (byte) ((source[0] >> 8) & 0xff);
        float position = ratio;
        for (int i = 1; i < targetSampleSize - 1; i++) {
          // Example: at i = 2, position ≈ 3.678, so value = source[3] + 0.678 * (source[4] -
          // source[3]). The last index, 478, reaches position ≈ 879.2, so source[intP + 1] stays
          // inside the array.
          int intP = (int) position;
          short base = source[intP];
          short value = (short) (base + (position - intP) * (source[intP + 1] - base));
          position += ratio;
          target[index++] = (byte) (value & 0xff);
          target[index++] = (byte) ((value >> 8) & 0xff);
        }
        target[index++] = (byte) (source[sourceSampleSize - 1] & 0xff);
        target[index] = (byte) ((source[sourceSampleSize - 1] >> 8) & 0xff);
        if (stopRequested) break;
        // The same target array is reused on each pass, so a listener that keeps the data must
        // copy it before the next block overwrites it.
        if (sendEnabled && owner.listener != null) owner.listener.onAudioData(target);
      }
    }
    record.stop();
    record.release();
  }
}
