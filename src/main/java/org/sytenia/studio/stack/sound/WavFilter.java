/*
 * Accepts file names ending in .wav, case-sensitively, so beep.WAV is left out.
 */
package org.sytenia.studio.stack.sound;

import java.io.File;
import java.io.FilenameFilter;

class WavFilter implements FilenameFilter {

	final FileScanTask owner;

	WavFilter(FileScanTask owner) {
		this.owner = owner;
	}

	@Override
	public boolean accept(File file, String name) {
		return name.endsWith(".wav");
	}
}
