/*
 * Background loader turning WAV files into Sound objects for the current project. doInBackground
 * passes its single argument, either one SoundFile or a list of them, to loadSounds, which gives
 * each a unique name and reads it with readWav. onPostExecute then hands the list to the listener
 * unless clearListener ran.
 */
package org.sytenia.studio.stack.sound;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.sytenia.studio.stack.Sound;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.model.ResourceOption;
import org.sytenia.studio.stack.util.NameUtil;

final class WavLoadTask extends AsyncTask {

	private SoundsLoadedListener listener;

	WavLoadTask(SoundsLoadedListener listener) {
		this.listener = listener;
	}

	// Reads a 16-bit PCM WAV file: the sampling rate from the format chunk,
	// then the samples of the data chunk (little-endian).
	private Sound readWav(String baseName, String file) {
		Sound sound = null;
		if (baseName != null && file != null) {
			DataInputStream input = null;
			// Any read error or short file discards the sound, so a bad file yields null and is
			// skipped.
			try {
				byte[] buffer = new byte[20];
				File wavFile = new File(file);
				input = new DataInputStream(new BufferedInputStream(
					new FileInputStream(wavFile)));
				// Skips 24 header bytes before the rate, so this assumes the canonical 44-byte
				// header with the fmt chunk first and the data chunk right after it.
				input.read(buffer, 0, 4);
				input.read(buffer, 0, 4);
				input.read(buffer, 0, 14);
				input.read(buffer, 0, 2);
				input.read(buffer, 0, 4);
				// Little-endian assembly: bytes 44 AC 00 00 give 0x0000AC44, that is 44100.
				int samplingRate = ((buffer[3] & 0xff) << 24)
					| ((buffer[2] & 0xff) << 16)
					| ((buffer[1] & 0xff) << 8)
					| (buffer[0] & 0xff);
				input.read(buffer, 0, 4);
				input.read(buffer, 0, 2);
				input.read(buffer, 0, 2);
				input.read(buffer, 0, 4);
				input.read(buffer, 0, 4);
				int length = ((buffer[3] & 0xff) << 24)
					| ((buffer[2] & 0xff) << 16)
					| ((buffer[1] & 0xff) << 8)
					| (buffer[0] & 0xff);
				// Two bytes per sample, capped at 480000 samples: 88200 data bytes give 44100
				// samples.
				int count = Math.min(length / 2, 480000);
				short data[] = new short[count];
				for (int i = 0; i < count; i++) {
					int lowByte = (int)input.readByte() & 0xff;
					int highByte = ((int)input.readByte() & 0xff) << 8;
					data[i] = (short)(lowByte | highByte);
				}
				sound = new Sound(baseName);
				sound.setSamplingRate(samplingRate);
				sound.setData(data);
			} catch (Exception e) {
				sound = null;
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (Exception e) { }
				}
			}
		}
		return sound;
	}

	@SuppressWarnings("unchecked")
	protected ArrayList loadSounds(Object... objects) {
		StackProject project = StackProject.current();
		if (project == null) {
			return null;
		}
		ArrayList sounds = new ArrayList();
		// The first argument must exist; an empty call fails with ArrayIndexOutOfBoundsException.
		Object arg0 = objects[0];
		if (arg0 instanceof SoundFile) {
			SoundFile file = (SoundFile)arg0;
			String name = NameUtil.uniqueName(project.getSounds(), file.getName());
			Sound sound = readWav(name, file.getPath());
			if (sound != null) {
				sounds.add(sound);
			}
		} else {
			ArrayList files = (ArrayList)objects[0];
			// Each loaded sound joins this copy of the project's names, so two files with the same
			// name in one batch still get distinct names.
			ArrayList taken = new ArrayList(project.getSounds());
			for (int i = 0, n = files.size(); i < n; i++) {
				SoundFile file = (SoundFile)files.get(i);
				String name = NameUtil.uniqueName(taken, file.getName());
				Sound sound = readWav(name, file.getPath());
				if (sound != null) {
					sounds.add(sound);
					taken.add(new ResourceOption(sound));
				}
			}
		}
		return sounds;
	}

	void clearListener() {
		listener = null;
	}

	protected void deliverResult(ArrayList sounds) {
		if (listener != null) {
			listener.onSoundsLoaded(sounds);
		}
	}

	@Override
	protected Object doInBackground(Object... objects) {
		return loadSounds(objects);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((ArrayList)result);
	}
}
