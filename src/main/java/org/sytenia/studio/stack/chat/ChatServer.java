/*
 * Owns a WebSocket relay server. start creates a ChatWebSocketServer on the given port; that
 * server records registered client names in clientNames and forwards messages. stopServer shuts
 * the server down. Notices to the ServerListener go through a Handler as the two notifier
 * runnables, which check that socket is still set, so nothing is reported after stopServer has
 * cleared it and dropped pending posts.
 */
package org.sytenia.studio.stack.chat;

import android.os.Handler;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Iterator;

import org.java_websocket.WebSocket;
import org.java_websocket.server.WebSocketServer;

public final class ChatServer {
	final ArrayList clientNames=new ArrayList();
	WebSocketServer socket;
	ServerListener listener;
	/**
	 * The no-argument Handler is bound to the creating thread's looper, so posted notifiers run
	 * there rather than on the server's threads.
	 */
	final Handler handler=new Handler();
	final Runnable startedNotifier=new ServerStartedNotifier(this),clientsNotifier=new ClientsChangedNotifier(this);
	boolean running;
	
	WebSocket findClient(String name) {
		if(socket!=null) {
			Iterator it=socket.getConnections().iterator();
			while(it.hasNext()) {
				WebSocket client=(WebSocket)it.next();
				// Matches the name stored as the connection's attachment at registration; with
				// duplicate names the first connection found is returned.
				if(name.equals(client.getAttachment())) return client;
			}
		}
		return null;
	}
	
	public void stop() {
		stopServer();
	}
	
	public void setListener(ServerListener serverListener) {
		listener=serverListener;
	}
	
	public boolean start(int port) {
		if(socket==null) {
			InetSocketAddress address;
			try {
				address=new InetSocketAddress(port);
			}
			catch(Exception e) {
				return false;
			}
			socket=new ChatWebSocketServer(this,address);
			clientNames.clear();
			// socket is already set, so this post reports the empty list to the listener when the
			// handler runs.
			handler.post(clientsNotifier);
			socket.start();
		}
		// Also returns true when a server already exists; the new port is then ignored.
		return true;
	}
	
	public ArrayList getClientNames() {
		return clientNames;
	}
	
	public boolean isRunning() {
		return running;
	}
	
	public void stopServer() {
		if(socket!=null) {
			try {
				socket.stop();
			}
			catch(Exception e) {
			}
			socket=null;
		}
		// A null token removes every pending notifier post, so a stopped server sends no late
		// callbacks.
		handler.removeCallbacksAndMessages(null);
		clientNames.clear();
		running=false;
	}
}
