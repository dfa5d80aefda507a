/*
 * Server side of the relay protocol, run by ChatServer. A register command stores the sender's
 * name on its connection and in the owner's clientNames. send forwards the original JSON text to
 * the connection registered under the to name, and broadcast forwards it to every open connection,
 * the sender included. Callbacks arrive on the library's threads, so list changes reach the UI by
 * posting the owner's clientsNotifier to its Handler, and onStart marks the owner running and
 * posts startedNotifier.
 */
package org.sytenia.studio.stack.chat;

import java.net.InetSocketAddress;
import java.util.Collection;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;

class ChatWebSocketServer extends WebSocketServer {
	final ChatServer owner;
	
	ChatWebSocketServer(ChatServer server,InetSocketAddress address) {
		super(address);
		owner=server;
	}
	
	@Override
	public void onClose(WebSocket conn,int code,String reason,boolean remote) {
		if(conn!=null) {
			// Only registered connections carry a name, so closing an unregistered one changes
			// nothing.
			Object data=conn.getAttachment();
			if(data!=null) {
				String name=(String)data;
				synchronized(owner.clientNames) {
					owner.clientNames.remove(name);
				}
				owner.handler.post(owner.clientsNotifier);
			}
		}
	}

	@Override
	public void onStart() {
		// The check skips the notice if stopServer cleared socket before listening began.
		if(owner.socket!=null) {
			// still running
			owner.running=true;
			owner.handler.post(owner.startedNotifier);
		}
	}

	@Override
	public void onOpen(WebSocket conn,ClientHandshake draft) {
	}

	@Override
	public void onMessage(WebSocket conn,String message) {
		try {
			JSONObject data=new JSONObject(message);
			// org.json throws for a missing key, so a message without command, name, to or message
			// falls to the outer catch and is ignored.
			String command=data.getString("command");
			if("register".equals(command)) {
				String name=data.getString("name");
				if(name!=null) {
					// attach the client name to the connection
					conn.setAttachment((Object)name);
					// Connections are served on several threads, so the list is changed under its lock.
					synchronized(owner.clientNames) {
						// A name already listed is not added again and no change notice is posted.
						if(!owner.clientNames.contains(name)) {
							owner.clientNames.add(name);
							owner.handler.post(owner.clientsNotifier);
						}
					}
				}
			}
			else if("send".equals(command)) {
				String to=data.getString("to");
				String sensor=data.getString("message");
				if(to!=null && sensor!=null) {
					WebSocket client=owner.findClient(to);
					// The text is relayed unchanged, so the receiver sees command send with the
					// same value; an unknown name drops it.
					if(client!=null) client.send(message);
				}
			}
			else if("broadcast".equals(command)) {
				String sensor=data.getString("message");
				WebSocketServer socket=owner.socket;
				if(sensor!=null && socket!=null) {
					Collection<WebSocket> clients=socket.getConnections();
					for(WebSocket client:clients) {
						// Each send is guarded on its own so one failing connection does not stop
						// the rest.
						try {
							client.send(message);
						}
						catch(Exception e) {
						}
					}
				}
			}
		}
		catch(Exception e) {
		}
	}
	
	@Override
	public void onError(WebSocket conn,Exception ex) {
	}
}
