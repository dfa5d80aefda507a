/*
 * Starts a FileScanTask to list saved graph images and cancels any earlier scan first, so only the
 * latest load reports back.
 */
package org.sytenia.studio.stack.graph;

import android.content.Context;

import java.util.Comparator;

public final class GraphLoader {
	/**
	 * Shared with FileScanTask; sorts items by name, descending.
	 */
	static final Comparator comparator = new ReverseNameComparator();

	private FileScanTask task;

	public void cancel() {
		if (task != null) {
			task.clearListener();
			task.cancel(true);
			task = null;
		}
	}

	public void load(Context context, GraphLoadListener listener) {
		if (context == null || listener == null) {
			return;
		}

		cancel();

		try {
			task = new FileScanTask(context, listener);
			task.execute();
		} catch (Exception ignored) {
		}
	}
}
