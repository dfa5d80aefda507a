/*
 * Builds an AudioTrack, or points a MediaPlayer at a legacy stream type, using whichever platform
 * API AppVersion reports as available. createAudioTrack tries the builder first, then the
 * AudioAttributes constructor, then the stream-type constructor, so callers pass the same
 * arguments on every platform generation.
 */
package org.sytenia.studio.stack.util;

import android.annotation.SuppressLint;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;

public final class AudioTracks
{
	@SuppressLint("NewApi")
	public static AudioTrack createAudioTrack(int streamType, int sampleRateInHz, int channelConfig,
			int audioFormat, int bufferSizeInBytes, int transferMode)
	{
		AudioTrack track;
		// All three branches receive the same stream type, channel mask, encoding, rate, buffer
		// size and transfer mode; only the API that carries them differs.
		if (AppVersion.supportsAudioTrackBuilder())
		{
			AudioAttributes attributes = new AudioAttributes.Builder().setLegacyStreamType(streamType)
					.build();
			AudioFormat format = new AudioFormat.Builder().setChannelMask(channelConfig)
					.setEncoding(audioFormat).setSampleRate(sampleRateInHz).build();
			// AUDIO_SESSION_ID_GENERATE asks the platform to allocate a fresh audio session for
			// this track.
			track = new AudioTrack.Builder().setAudioAttributes(attributes).setAudioFormat(format)
					.setBufferSizeInBytes(bufferSizeInBytes).setSessionId(AudioManager.AUDIO_SESSION_ID_GENERATE)
							.setTransferMode(transferMode).build();
		}
		else if (AppVersion.supportsAudioAttributes())
		{
			AudioAttributes attributes = new AudioAttributes.Builder().setLegacyStreamType(streamType)
					.build();
			AudioFormat format = new AudioFormat.Builder().setChannelMask(channelConfig)
					.setEncoding(audioFormat).setSampleRate(sampleRateInHz).build();
			track = new AudioTrack(attributes, format, bufferSizeInBytes, transferMode, 0);
		}
		else
		{
			track = new AudioTrack(streamType, sampleRateInHz, channelConfig, audioFormat,
					bufferSizeInBytes, transferMode);
		}
		return track;
	}
	@SuppressLint("NewApi")
	public static void setStreamType(MediaPlayer player, int streamType)
	{
		// A null player is ignored; otherwise attributes built from the stream type replace the
		// stream-type call where supported.
		if (player != null)
		{
			if (AppVersion.supportsAudioAttributes())
			{
				player.setAudioAttributes(new AudioAttributes.Builder()
						.setLegacyStreamType(streamType).build());
			}
			else
			{
				player.setAudioStreamType(streamType);
			}
		}
	}
}
