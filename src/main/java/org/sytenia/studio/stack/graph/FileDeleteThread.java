/*
 * Deletes a graph item's file on its own thread so the caller is not blocked; a missing file, a
 * failed delete or an exception is silently ignored.
 */
package org.sytenia.studio.stack.graph;

import java.io.File;

class FileDeleteThread extends Thread {
	private final GraphItem item;
	final GraphItemAdapter adapter;

	FileDeleteThread(GraphItemAdapter adapter, GraphItem item) {
		super();

		this.adapter = adapter;
		this.item = item;
	}

	public void run() {
		try {
			File file = item.getFile();
			if (file != null && file.exists()) {
				file.delete();
			}
		} catch (Exception ignored) {
		}
	}
}
