/*
 * Keeps the list of sound files, sorted by name on add and refilled by reload, which scans in the
 * background and lets ReloadCallback replace the contents and notify the menu.
 */
package org.sytenia.studio.stack.sound;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class SoundManager {

	private final SoundListLoader loader = new SoundListLoader();
	final ArrayList<SoundFile> sounds = new ArrayList<SoundFile>();
	StopListener menu;
	private final Context context;
	static final Comparator NAME_COMPARATOR = new NameComparator();

	public SoundManager(Context context) {
		this.context = context;
	}

	/**
	 * Cancelling first stops a pending scan from refilling the list after it is emptied.
	 */
	public void clear() {
		loader.cancel();
		sounds.clear();
		menu = null;
	}

	@SuppressWarnings("unchecked")
	public void add(SoundFile sound) {
		if (sound != null) {
			sounds.add(sound);
			Collections.sort(sounds, NAME_COMPARATOR);
		}
	}

	public void setMenu(StopListener menu) {
		this.menu = menu;
	}

	public int size() {
		return sounds.size();
	}

	public void remove(SoundFile sound) {
		if (sound != null) {
			// A FileDeleter thread is started for the entry, and the entry leaves the list without
			// waiting for it.
			new FileDeleter(this, sound).start();
			sounds.remove(sound);
		}
	}

	public ArrayList<SoundFile> getSounds() {
		return sounds;
	}

	public void reload() {
		loader.load(context, new ReloadCallback(this));
	}
}
