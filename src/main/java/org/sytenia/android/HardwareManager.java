package org.sytenia.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Looper;

import org.sytenia.android.aidl.HardwareCallbackStub;
import org.sytenia.android.aidl.HardwareListenerStub;
import org.sytenia.android.aidl.HardwareService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The Class HardwareManager.
 */
public final class HardwareManager {

	/** The applcation Context. */
	private WeakReference context;

	/** The hardware service. */
	HardwareService service = null;

	/** The manager's message handler. */
	final MessageHandler handler;

	/** The manager's event listener. */
	ServiceListener listener = null;

	/** The hardware registry. */
	final HardwareRegistry registry = new HardwareRegistry();

	/** The callback. */
	final HardwareCallbackStub callback = new HardwareCallback(this);

	/** The data listener. */
	final HardwareListenerStub dataListener = new HardwareListener(this);

	/** The connection state listener. */
	private BroadcastReceiver stateReceiver = null;

	/** The single instance. */
	private static HardwareManager instance = new HardwareManager();

	/** The hardware list. */
	final ArrayList devices = new ArrayList();

	/** The connection to the HardwareService. */
	private final ServiceConnection connection = new HardwareServiceConnection(this);

	/** The connection counter. */
	private int refCount = 0;

	/**
	 * Instantiates a new hardware manager.
	 */
	private HardwareManager() {
		final Looper looper1 = Looper.myLooper();
		if (looper1 != null) {
			handler = new MessageHandler(this, looper1);
		} else {
			final Looper looper2 = Looper.getMainLooper();
			if (looper2 != null) {
				handler = new MessageHandler(this, looper2);
			} else {
				handler = new MessageHandler(this);
			}
		}
	}

	/**
	 * Release.
	 */
	public static void release() {
		instance.teardown();
	}

	/**
	 * Stores the application Context.
	 * 
	 * @param context
	 *        the current Context
	 */
	private void storeContext(Context context) {
		final Context context2 = context.getApplicationContext();
		if (context2 == null) {
			this.context = new WeakReference(context);
		} else {
			this.context = new WeakReference(context2);
		}
	}

	/**
	 * Stores the event listener.
	 * 
	 * @param listener
	 *        the ServiceListener
	 */
	private void setListener(ServiceListener listener) {
		this.listener = listener;
	}

	/**
	 * Binds to the HardwareService.
	 * 
	 * @param context
	 *        the current Context
	 * @param listener
	 *        the ServiceListener
	 * @return true, if successful
	 */
	public static boolean connect(Context context, ServiceListener listener) {
		if (context == null || listener == null) {
			return false;
		}
		instance.storeContext(context);
		instance.setListener(listener);
		return instance.bindHardwareService();
	}

	/**
	 * Registers the connection receiver.
	 * 
	 * @param context
	 *        the Context
	 */
	private void registerStateReceiver(Context context) {
		if (stateReceiver == null) {
			stateReceiver = new ConnectionStateReceiver(this);
			final IntentFilter localIntentFilter = new IntentFilter();
			localIntentFilter.addAction("org.sytenia.intent.action.CONNECTION_STATE");
			context.registerReceiver(stateReceiver, localIntentFilter);
		}
	}

	/**
	 * Binds to the service.
	 * 
	 * @return true, if successful
	 */
	private boolean bindHardwareService() {
		this.refCount++;
		if (this.refCount > 1) {
			return true;
		}
		final Context context = getContext();
		if (context == null) {
			return false;
		}
		ActionQueue.clearAll();
		registerStateReceiver(context);
		try {
			final Intent intent = new Intent("org.sytenia.intent.action.HARDWARE");
			intent.setPackage("org.smartrobot.sytenia.launcher");
			intent.addCategory("org.sytenia.intent.category.HARDWARE");
			intent.putExtra("org.sytenia.intent.extra.PACKAGE_NAME", context.getPackageName());
			return context.bindService(intent, connection, 1);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Unregisters the service callback, unbinds the service connection and
	 * detaches hardware handles.
	 */
	private void teardown() {
		this.refCount--;
		if (this.refCount <= 0) {
			if (handler != null) {
				handler.removeCallbacksAndMessages(null);
			}
			disconnect();
			if (stateReceiver != null) {
				try {
					final Context context = getContext();
					if (context != null) {
						context.unregisterReceiver(stateReceiver);
					}
				} catch (Exception e) {
					// pass
				}
				stateReceiver = null;
			}
			listener = null;
		}
	}

	/**
	 * Gets the context.
	 * 
	 * @return Context
	 */
	Context getContext() {
		return context == null ? null : (Context) context.get();
	}

	/**
	 * Disconnect.
	 */
	void disconnect() {
		final HardwareService current = service;
		if (current != null) {
			try {
				current.unregister(callback, dataListener);
			} catch (Exception e) {
				// pass
			}
			try {
				
				/* detach the handles and clear the lists */
				for (Hardware hardware : (ArrayList<Hardware>) devices) {
					hardware.detach(current);
				}
				ActionQueue.clearAll();
				/* cancel the session */
				if (listener != null) {
					listener.onDisconnected();
				}
			} catch (Exception e) {
				// pass
			}
		}
		try {
			service = null;
			final Context context = getContext();
			if (context != null) {
				context.unbindService(connection);
			}
		} catch (Exception e) {
			// pass
		}
		
		/* initiate data structures */
		registry.updateAll();
		registry.clear();
		devices.clear();
	}
}
