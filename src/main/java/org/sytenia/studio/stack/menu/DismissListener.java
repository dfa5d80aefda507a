/*
 * Single no-argument callback, onDismiss, for reporting a dismissal.
 */
package org.sytenia.studio.stack.menu;

public interface DismissListener {
	void onDismiss();
}
