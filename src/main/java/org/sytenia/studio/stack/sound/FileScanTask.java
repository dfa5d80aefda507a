/*
 * Background scan of the sounds directory for .wav files. doInBackground runs scanFiles off the
 * main thread, and onPostExecute passes the list of SoundFile entries, or null when nothing could
 * be scanned, to the listener unless clearListener ran first.
 */
package org.sytenia.studio.stack.sound;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.sytenia.studio.stack.util.StorageDirs;

final class FileScanTask extends AsyncTask {

	/**
	 * Held weakly so the task does not keep the context reachable; once it is collected the scan
	 * yields null.
	 */
	private WeakReference contextRef;
	private FileListListener listener;

	FileScanTask(Context context, FileListListener listener) {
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
		return (contextRef == null) ? null : (Context)contextRef.get();
	}

	@SuppressWarnings("unchecked")
	protected ArrayList scanFiles(Object... objects) {
		ArrayList files = null;
		Context context = getContext();
		if (context != null) {
			File dir = StorageDirs.getSoundsDir(context);
			if (dir != null) {
				// Any exception in listing or decoding drops the whole result, so files stays null
				// rather than partial.
				try
				{
					File[] files_ = dir.listFiles(new WavFilter(this));
					if (files_ != null) {
						ArrayList found = new ArrayList();
						for (int i = 0, n = files_.length; i < n; i++) {
							File file = files_[i];
							String name = file.getName();
							// Names are URL-decoded and lose their last extension when the dot is
							// not at position 0, e.g. my%20beep.wav becomes my beep.
							name = URLDecoder.decode(name, "UTF-8");
							int index = name.lastIndexOf('.');
							if (index > 0) {
								name = name.substring(0, index);
							}
							found.add(new SoundFile(name, file.getAbsolutePath()));
						}
						files = found;
					}
				}
				catch (Exception e) { }
			}
		}
		return files;
	}

	void clearListener() {
		listener = null;
	}

	protected void deliverResult(ArrayList files) {
		if (listener != null) {
			listener.onFilesFound(files);
		}
	}

	@Override
	protected Object doInBackground(Object... objects) {
		return scanFiles(objects);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((ArrayList)result);
	}
}
