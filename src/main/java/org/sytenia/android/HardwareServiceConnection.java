package org.sytenia.android;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.sytenia.android.aidl.HardwareServiceStub;

/**
 * The hardware service connection.
 */
class HardwareServiceConnection implements ServiceConnection {

	/** The owner. */
	final HardwareManager owner;

	/**
	 * Instantiates a new hardware service connection.
	 * 
	 * @param owner
	 *        the owner
	 */
	HardwareServiceConnection(HardwareManager owner) {
		this.owner = owner;
	}

	/**
	 * @see android.content.ServiceConnection#onServiceConnected(android.content
	 *      .ComponentName, android.os.IBinder)
	 */
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		owner.service = HardwareServiceStub.asInterface(service);
		try {
			/* Register the callbacks and request the service status. */
			owner.service.register(owner.callback, owner.dataListener);
			owner.service.request(1, 0, 0, null);
		} catch (Exception e) {
			// pass
		}
	}

	/**
	 * @see android.content.ServiceConnection#onServiceDisconnected(android.
	 *      content.ComponentName)
	 */
	@Override
	public void onServiceDisconnected(ComponentName name) {
		owner.service = null;
	}
}
