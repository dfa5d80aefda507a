/*
 * Receives the Sound objects a load produced, or null.
 */
package org.sytenia.studio.stack.sound;

import java.util.ArrayList;

public interface SoundsLoadedListener {
	void onSoundsLoaded(ArrayList sounds);
}
