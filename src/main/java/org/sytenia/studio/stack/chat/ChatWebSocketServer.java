package org.sytenia.studio.stack.chat;

import java.net.InetSocketAddress;
import java.util.Collection;

import org.a.d_2;
import org.a.h.b;
import org.json.JSONObject;

/**
 * Relays JSON text. "register" names a connection, "send" forwards the original text to one named
 * client, and "broadcast" forwards it to every connection, the sender included.
 */
class ChatWebSocketServer extends b {
	final ChatServer owner;
	
	ChatWebSocketServer(ChatServer server,InetSocketAddress address) {
		super(address);
		owner=server;
	}
	
	@Override
	public void d(d_2 conn,int code,String reason,boolean remote) {
		if(conn!=null) {
			// Only registered connections carry a name. Closing an unregistered one leaves the
			// list unchanged.
			Object data=conn.a();
			if(data!=null) {
				String name=(String)data;
				// Names are kept once each, so this removes the name even if another open
				// connection registered the same one.
				owner.clientNames.remove(name);
				owner.handler.post(owner.clientsNotifier);
			}
		}
	}

	@Override
	public void i() {
		// The started notice is posted only if the server was not stopped meanwhile.
		if(owner.socket!=null) {
			// still running
			owner.running=true;
			owner.handler.post(owner.startedNotifier);
		}
	}

	@Override
	public void b(d_2 conn,org.a.f.a_2 draft) {
	}

	@Override
	public void b(d_2 conn,String message) {
		try {
			JSONObject data=new JSONObject(message);
			String command=data.getString("command");
			if("register".equals(command)) {
				String name=data.getString("name");
				if(name!=null) {
					// attach the client name to the connection
					conn.a((Object)name);
					if(!owner.clientNames.contains(name)) {
						owner.clientNames.add(name);
						owner.handler.post(owner.clientsNotifier);
					}
				}
			}
			else if("send".equals(command)) {
				String to=data.getString("to");
				String sensor=data.getString("message");
				if(to!=null && sensor!=null) {
					d_2 client=owner.findClient(to);
					// The text is forwarded unchanged. An unknown recipient drops the message
					// silently.
					if(client!=null) client.a(message);
				}
			}
			else if("broadcast".equals(command)) {
				String sensor=data.getString("message");
				b socket=owner.socket;
				if(sensor!=null && socket!=null) {
					Collection<d_2> clients=socket.c();
					for(d_2 client:clients) {
						// A failure for one client does not stop delivery to the rest.
						try {
							client.a(message);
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
	public void b(d_2 conn,Exception ex) {
	}
}
