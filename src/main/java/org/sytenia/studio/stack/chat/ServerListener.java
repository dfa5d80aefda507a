/*
 * Receives ChatServer events on its Handler's thread; clientNames is the server's live list.
 */
package org.sytenia.studio.stack.chat;

import java.util.ArrayList;

public interface ServerListener {
	public void onServerStarted();
	public void onClientsChanged(ArrayList clientNames);
}
