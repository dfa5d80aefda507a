/*
 * Static registry of MediaPlayer instances keyed by caller-chosen ids. load replaces any player
 * under an id, and play starts it at the VolumeHelper volume only while effects are enabled, which
 * they are not until setEnabled(true). release or releaseAll free the players.
 */
package org.sytenia.studio.stack.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.SparseArray;

import org.sytenia.studio.stack.util.AudioTracks;

public final class SoundEffects {

	private final static SparseArray players = new SparseArray();
	private static boolean enabled;

	public static void releaseAll() {
		int count = players.size();
		// release() removes entries, so walk from the end to keep indices valid
		for (int i = count - 1; i >= 0; i--) {
			release(players.keyAt(i));
		}
		players.clear();
	}

	public static void release(int id) {
		// Unknown ids are ignored.
		MediaPlayer player = (MediaPlayer)players.get(id);
		if (player != null) {
			player.reset();
			player.release();
			players.remove(id);
		}
	}

	public static void load(Context context, int id, int rawId) {
		loadLooped(context, id, rawId, false);
	}

	public static void loadLooped(Context context, int id, int rawId, boolean looped) {
		release(id);
		MediaPlayer player = MediaPlayer.create(context, rawId);
		// MediaPlayer.create returns null when it fails; the id then stays empty and play does
		// nothing for it.
		if (player != null) {
			AudioTracks.setStreamType(player, AudioManager.STREAM_MUSIC);
			player.setLooping(looped);
			players.put(id, player);
		}
	}

	public static void setEnabled(boolean value) {
		enabled = value;
	}

	public static void play(int id) {
		if (enabled) {
			MediaPlayer player = (MediaPlayer)players.get(id);
			if (player != null) {
				try {
					// The same volume goes to both channels; a failure to start is swallowed.
					int volume = VolumeHelper.getVolume();
					player.setVolume(volume, volume);
					player.start();
				} catch (Exception e) { }
			}
		}
	}

	public static boolean isEnabled() {
		return enabled;
	}
}
