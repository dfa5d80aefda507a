/*
 * Called by ChatClientSocket for each received send or broadcast, with the message string whose
 * value was just stored.
 */
package org.sytenia.studio.stack.chat;

public interface MessageListener {
	public void onMessage(String message);
}
