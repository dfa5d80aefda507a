/*
 * Receives the result of a file scan, which may be null.
 */
package org.sytenia.studio.stack.sound;

import java.util.ArrayList;

public interface FileListListener {
	void onFilesFound(ArrayList files);
}
