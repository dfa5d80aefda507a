/*
 * Callback receiving the id of a dialog once it is cancelled.
 */
package org.sytenia.studio.stack.dialog;

public interface CancelListener
{
	void onCancelled(int dialogId);
}
