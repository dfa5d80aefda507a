package org.sytenia.studio.stack.chat;

import java.net.URI;
import java.util.ArrayList;

import org.java_websocket.client.WebSocketClient;
import org.json.JSONObject;
import org.sytenia.studio.stack.util.FloatStringMap;

public final class ChatClient {
	/**
	 * Raw list of MessageListener objects; ChatClientSocket copies it under this same lock before
	 * calling them, so listeners can add or remove themselves while being called.
	 */
	final ArrayList listeners=new ArrayList();
	private WebSocketClient socket;
	/**
	 * Latest float received for each message string, written by ChatClientSocket.onMessage and
	 * read through getValue.
	 */
	final FloatStringMap values=new FloatStringMap();
	
	/**
	 * Clearing the field is what makes the send and broadcast methods return false afterwards.
	 */
	private void closeSocket() {
		if(socket!=null) {
			socket.close();
			socket=null;
		}
	}
	
	public float getValue(String message) {
		return values.get(message);
	}
	
	public void reset() {
		closeSocket();
		synchronized(listeners) {
			listeners.clear();
		}
		values.clear();
	}
	
	public void addListener(MessageListener listener) {
		if(listener!=null) synchronized(listeners) {
			if(!listeners.contains(listener)) listeners.add(listener);
		}
	}
	
	/**
	 * Returns true once the JSON text is handed to the socket, and false when there is no socket,
	 * message is null, or building or sending throws; e.g. broadcastWithValue("temp",21.5f) sends
	 * command broadcast, message temp, value 21.5.
	 */
	public boolean broadcastWithValue(String message,float value) {
		if(socket!=null && message!=null) {
			try {
				JSONObject data=new JSONObject();
				data.put("command","broadcast");
				data.put("message",message);
				data.put("value",(double)value);
				socket.send(data.toString());
				return true;
			}
			catch(Exception e) {
			}
		}
		return false;
	}
	
	// starts connecting to a chat server and returns whether the attempt was started (registration is reported through RegisterListener)
	public boolean connect(String ip,int port,String name,RegisterListener registerListener) {
		// Any earlier connection is closed first, so one ChatClient holds at most one socket.
		closeSocket();
		if(ip!=null && name!=null) {
			URI uri;
			try {
				// If host and port do not form a valid URI, connect returns false, and the
				// previous socket has already been closed at this point.
				uri=new URI("ws://"+ip+":"+port);
			}
			catch(Exception e) {
				return false;
			}
			socket=new ChatClientSocket(this,uri,name,registerListener);
			// connect() returns before the handshake finishes, so true only means the attempt
			// began; registration is reported later from ChatClientSocket.onOpen.
			socket.connect();
			return true;
		}
		else
			return false;
	}
	
	public boolean sendMessage(String to,String message) {
		// A plain message carries the value 0.
		return sendMessageWithValue(to,message,0f);
	}
	
	public boolean sendMessageWithValue(String to,String message,float value) {
		if(socket!=null && to!=null && message!=null) {
			try {
				JSONObject data=new JSONObject();
				data.put("command","send");
				data.put("to",to);
				data.put("message",message);
				data.put("value",(double)value);
				socket.send(data.toString());
				return true;
			}
			catch(Exception e) {
			}
		}
		return false;
	}
	
	public void removeListener(MessageListener listener) {
		if(listener!=null) synchronized(listeners) {
			listeners.remove(listener);
		}
	}
	
	public boolean broadcast(String message) {
		return broadcastWithValue(message,0f);
	}
}
