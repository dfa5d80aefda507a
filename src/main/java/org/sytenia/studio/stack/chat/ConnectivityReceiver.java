package org.sytenia.studio.stack.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Refreshes the chat server dialog when the network changes; losing Wi-Fi stops the server there.
 */
class ConnectivityReceiver extends BroadcastReceiver {
	final ChatServerDialog dialog;
	
	ConnectivityReceiver(ChatServerDialog serverDialog) {
		dialog=serverDialog;
	}
	
	@Override
	public void onReceive(Context context,Intent intent) {
		if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) dialog.updateView();
	}
}
