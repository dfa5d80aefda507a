/*
 * Runnable posted from ChatWebSocketServer.onStart through ChatServer's Handler that tells the
 * listener the server is up, unless the server's socket has since been cleared.
 */
package org.sytenia.studio.stack.chat;

class ServerStartedNotifier implements Runnable {
	final ChatServer server;
	
	ServerStartedNotifier(ChatServer svr) {
		server=svr;
	}
	
	@Override
	public void run() {
		if(server.socket!=null) {
			// still running
			if(server.listener!=null) server.listener.onServerStarted();
		}
	}
}
