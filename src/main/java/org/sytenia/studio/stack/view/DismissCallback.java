/*
 * Callback that PopupBase.onDismiss calls, when one is set, after its window is dismissed.
 */
package org.sytenia.studio.stack.view;

public interface DismissCallback {
	void onDismissed();
}
