/*
 * Plays one Sound at a time through a streaming AudioTrack written by a PlayThread; the track and
 * listener fields are shared with that thread.
 */
package org.sytenia.studio.stack.sound;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import org.sytenia.studio.stack.Sound;
import org.sytenia.studio.stack.util.AudioTracks;

public final class SoundPlayer {

	AudioTrack track;
	SoundListener completionListener;

	/**
	 * Clearing the listener first means a thread finishing after stop reports nothing.
	 */
	public void stop() {
		completionListener = null;
		releaseTrack();
	}

	public void setCompletionListener(SoundListener listener) {
		completionListener = listener;
	}

	/**
	 * True means the track was made and the thread started, not that playback worked; any previous
	 * track is released first, even when false is returned.
	 */
	public boolean play(Sound sound) {
		releaseTrack();
		if (sound == null) {
			return false;
		}
		short[] data = sound.getData();
		if (data == null) {
			return false;
		}
		boolean success = false;
		try {
			int samplingRate = sound.getSamplingRate();
			track = AudioTracks.createAudioTrack(
				AudioManager.STREAM_MUSIC,
				samplingRate,
				AudioFormat.CHANNEL_OUT_DEFAULT,
				AudioFormat.ENCODING_PCM_16BIT,
				AudioTrack.getMinBufferSize(
					samplingRate,
					AudioFormat.CHANNEL_OUT_STEREO,
					AudioFormat.ENCODING_PCM_16BIT),
				AudioTrack.MODE_STREAM);
			new PlayThread(this, data, sound).start();
			success = true;
		} catch (Exception e) { }
		return success;
	}

	public void releaseTrack() {
		if (track != null) {
			try {
				track.pause();
				track.flush();
				track.release();
			} catch (Exception e) { }
			track = null;
		}
	}
}
