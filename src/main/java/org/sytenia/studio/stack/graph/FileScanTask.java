/*
 * Background AsyncTask that lists the .png files in the graphs directory and wraps each one in a
 * GraphItem. It sorts them by name in descending collated order with GraphLoader.comparator and
 * hands the list to a GraphLoadListener on the UI thread. doInBackground runs scanFiles on a
 * worker thread, then onPostExecute calls deliverResult.
 */
package org.sytenia.studio.stack.graph;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

import org.sytenia.studio.stack.util.StorageDirs;

final class FileScanTask extends AsyncTask {
	/**
	 * Held weakly so a pending scan does not keep the Context alive; once it is collected,
	 * scanFiles returns null.
	 */
	private WeakReference contextRef;
	private GraphLoadListener listener;

	FileScanTask(Context context, GraphLoadListener listener) {
		setContext(context);
		this.listener = listener;
	}

	private void setContext(Context context) {
		if (context == null) {
			contextRef = null;
		} else {
			contextRef = new WeakReference(context);
		}
	}

	private Context getContext() {
		return contextRef == null ? null : (Context) contextRef.get();
	}

	protected ArrayList scanFiles(Object ... params) {
		Context context = getContext();
		if (context != null) {
			File rootDir = StorageDirs.getGraphsDir(context);
			if (rootDir != null) {
				try {
					File[] files = rootDir.listFiles(new PngFilter(this));
					if (files != null) {
						ArrayList result = new ArrayList();
						final int length = files.length;
						for (int i = 0; i < length; i++) {
							File file = files[i];
							result.add(new GraphItem(file));
						}

						Collections.sort(result, GraphLoader.comparator);

						return result;
					}
				} catch (Exception ignored) {
				}
			}
		}
		// Reached when the context is gone, the directory is null, listFiles returns null or an
		// exception occurs; an empty directory yields an empty list instead.
		return null;
	}

	/**
	 * GraphLoader.cancel calls this so a superseded scan delivers nothing.
	 */
	void clearListener() {
		listener = null;
	}

	protected void deliverResult(ArrayList result) {
		if (listener != null) {
			listener.onLoaded(result);
		}
	}

	protected Object doInBackground(Object ... args) {
		return scanFiles(args);
	}

	protected void onPostExecute(Object result) {
		deliverResult((ArrayList) result);
	}
}
