/*
 * Callback for a finished graph scan; items is null if the scan could not run.
 */
package org.sytenia.studio.stack.graph;

import java.util.ArrayList;

public interface GraphLoadListener {
	void onLoaded(ArrayList items);
}
