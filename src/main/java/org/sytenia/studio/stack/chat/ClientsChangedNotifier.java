/*
 * Runnable posted to ChatServer's Handler that passes the server's live clientNames list to its
 * listener, doing nothing once the server's socket has been cleared.
 */
package org.sytenia.studio.stack.chat;

class ClientsChangedNotifier implements Runnable {
	final ChatServer server;
	
	ClientsChangedNotifier(ChatServer svr) {
		server=svr;
	}
	
	public void run() {
		if(server.socket!=null) {
			// still running
			if(server.listener!=null) server.listener.onClientsChanged(server.clientNames);
		}
	}
}
