/*
 * Called by ChatClientSocket once the register command has been sent after the connection opens.
 */
package org.sytenia.studio.stack.chat;

public interface RegisterListener {
	public void onRegistered();
}
