package org.sytenia.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

/**
 * The connection state receiver.
 */
class ConnectionStateReceiver extends BroadcastReceiver {

	/** The manager. */
	final HardwareManager owner;

	/**
	 * Instantiates a new connection state receiver.
	 * 
	 * @param owner
	 *        the manager
	 */
	ConnectionStateReceiver(HardwareManager owner) {
		super();
		this.owner = owner;
	}

	/**
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context,
	 *      android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("org.sytenia.intent.action.CONNECTION_STATE".equals(intent.getAction())) {
			if (owner.handler != null) {
				final Message msg = owner.handler.obtainMessage(2);
				msg.obj = intent;
				msg.sendToTarget();
			}
		}
	}
}
