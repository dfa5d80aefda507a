/*
 * Accepts file names ending in lowercase .png; the check is case-sensitive, so .PNG files are
 * skipped.
 */
package org.sytenia.studio.stack.graph;

import java.io.File;
import java.io.FilenameFilter;

class PngFilter implements FilenameFilter {
	final FileScanTask task;

	PngFilter(FileScanTask task) {
		this.task = task;
	}

	public boolean accept(File dir, String name) {
		return name.endsWith(".png");
	}
}
