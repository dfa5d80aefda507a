/*
 * Runs at most one FileScanTask. Each new load cancels the previous one and clears its listener,
 * and null arguments are ignored, leaving a running scan untouched.
 */
package org.sytenia.studio.stack.sound;

import android.content.Context;

public final class SoundListLoader {

	private FileScanTask task;

	public void cancel() {
		if (task != null) {
			task.clearListener();
			task.cancel(true);
			task = null;
		}
	}

	public void load(Context context, FileListListener listener) {
		if (context == null || listener == null) {
			return;
		}
		cancel();
		try {
			task = new FileScanTask(context, listener);
			task.execute();
		} catch (Exception e) { }
	}
}
