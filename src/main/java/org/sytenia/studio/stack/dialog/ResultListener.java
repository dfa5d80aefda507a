/*
 * Callback given a dialog's id, its result code and an optional payload.
 */
package org.sytenia.studio.stack.dialog;

public interface ResultListener
{
	void onResult(int dialogId, int resultCode, Object result);
}
