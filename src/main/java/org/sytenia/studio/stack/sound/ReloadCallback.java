package org.sytenia.studio.stack.sound;

import java.util.ArrayList;
import java.util.Collections;

class ReloadCallback implements FileListListener {

	final SoundManager manager;

	ReloadCallback(SoundManager manager) {
		this.manager = manager;
	}

	@Override
	public void onFilesFound(ArrayList files) {
		// The old entries are always dropped; a failed scan leaves the list empty.
		ArrayList sounds = manager.sounds;
		sounds.clear();
		if (files != null) {
			sounds.addAll(files);
		}
		Collections.sort(sounds, SoundManager.NAME_COMPARATOR);
		// The menu is told only after the list holds the new, sorted contents.
		if (manager.menu != null) {
			manager.menu.onReady();
		}
	}
}
