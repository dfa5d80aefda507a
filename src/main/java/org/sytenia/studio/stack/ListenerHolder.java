/*
 * Holds a single static IndexListener; each set replaces it, and notifications are dropped while
 * none is set.
 */
package org.sytenia.studio.stack;

public final class ListenerHolder {

	private static IndexListener listener = null;

	public static void clearListener() {
		listener = null;
	}

	public static void notifyListener(int index) {
		// Reads the field once, so the null check and the call use the same listener.
		IndexListener current = listener;
		if (current != null) {
			current.onIndexChanged(index);
		}
	}

	public static void setListener(IndexListener listener) {
		ListenerHolder.listener = listener;
	}
	
}
