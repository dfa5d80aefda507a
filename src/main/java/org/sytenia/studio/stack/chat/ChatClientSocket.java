/*
 * WebSocket connection used by ChatClient. When the connection opens it sends a register command
 * with the client name and then tells the RegisterListener. For each incoming send or broadcast
 * command it records the value in the owner's values map and notifies the owner's MessageListeners
 * with the message string. Malformed JSON or a missing command is dropped without notice, and
 * close and error events are ignored.
 */
package org.sytenia.studio.stack.chat;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

class ChatClientSocket extends WebSocketClient {
	final ChatClient owner;
	private final String clientName;
	private final RegisterListener listener;
	
	ChatClientSocket(ChatClient client,URI uri,String name,RegisterListener registerListener) {
		super(uri);
		owner=client;
		clientName=name;
		listener=registerListener;
	}

	@Override
	public void onClose(int code,String reason,boolean remote) {
	}
	
	@Override
	public void onError(Exception ex) {
	}

	@Override
	public void onMessage(String message) {
		try {
			JSONObject data=new JSONObject(message);
			String command=data.getString("command");
			if("send".equals(command) || "broadcast".equals(command)) {
				String sensor=data.getString("message");
				float value;
				// A missing or non-numeric value is stored as 0 instead of dropping the whole
				// message.
				try {
					value=(float)data.getDouble("value");
				}
				catch(Exception e) {
					value=0f;	// default value for error
				}
				// The value is stored before listeners run, so a listener calling getValue with
				// the message string sees the new number.
				owner.values.put(sensor,value);
				// Listeners are called on a copy taken under the lock, so they run without holding
				// it, and changes they make apply from the next message on.
				Object[] snapshot;
				synchronized(owner.listeners) {
					snapshot=owner.listeners.toArray();
				}
				for(int i=0,n=snapshot.length;i<n;i++) {
					MessageListener listener=(MessageListener)snapshot[i];
					if(listener!=null) listener.onMessage(sensor);
				}
			}
		}
		catch(Exception e) {
		}
	}
	
	@Override
	public void onOpen(ServerHandshake handshakeData) {
		JSONObject data=new JSONObject();
		try {
			data.put("command","register");
			data.put("name",clientName);
			String send=data.toString();
			send(send);
			// onRegistered fires right after the register text is sent, not after any reply from
			// the server.
			if(listener!=null) listener.onRegistered();
		}
		catch(Exception e) {
		}
	}
}
