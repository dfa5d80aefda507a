/*
 * Thread that starts the player's current AudioTrack and writes all samples to it, then tells the
 * completion listener. Failures are swallowed, and the listener is called even if writing failed.
 */
package org.sytenia.studio.stack.sound;

import android.media.AudioTrack;

import org.sytenia.studio.stack.Sound;

class PlayThread extends Thread {

	final SoundPlayer player;
	private final short[] samples;
	private final Sound sound;

	PlayThread(SoundPlayer player, short[] samples, Sound sound) {
		super();
		this.player = player;
		this.samples = samples;
		this.sound = sound;
	}

	@Override
	public void run() {
		try {
			AudioTrack track = player.track;
			track.play();
			track.write(samples, 0, samples.length);
		} catch (Exception e) { }
		if (player.completionListener != null) {
			player.completionListener.onEffectPlayed(sound);
		}
	}
}
