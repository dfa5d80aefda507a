package org.sytenia.android;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.sytenia.api.Sequence;

/**
 * The message handler.
 */
class MessageHandler extends Handler {

	/** The manager. */
	final HardwareManager owner;

	/**
	 * Instantiates a new message handler.
	 * 
	 * @param owner
	 *        the HardwareManager
	 */
	MessageHandler(HardwareManager owner) {
		this.owner = owner;
	}

	/**
	 * Instantiates a new message handler.
	 * 
	 * @param owner
	 *        the HardwareManager
	 * @param looper
	 *        the looper
	 */
	MessageHandler(HardwareManager owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	/**
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				final Sequence sequence = (Sequence) msg.obj;
				if (sequence != null) {
					/* notify the data set is loaded. */
					final ServiceListener listener = owner.listener;
					if (listener != null) {
						listener.onDataReceived(sequence);
					}
				}
				break;
			case 2:
				final Intent intent = (Intent) msg.obj;
				if (intent != null) {
					final int state = intent.getIntExtra("org.sytenia.intent.extra.CONNECTION_STATE", 0);
					switch (state) {
						case 0:
							break;
						case 5:
							/*
							 * disconnect and notify the connection failure
							 */
							owner.disconnect();
							final ServiceListener listener1 = owner.listener;
							if (listener1 != null) {
								listener1.onConnectionLost();
							}
							break;
						default:
							final ServiceListener listener2 = owner.listener;
							if (listener2 != null) {
								final int modelCode = intent.getIntExtra("org.sytenia.intent.extra.MODEL_CODE", -1);
								final int deviceIndex = intent.getIntExtra("org.sytenia.intent.extra.HARDWARE_INDEX", -1);
								final Hardware hardware = (Hardware) owner.registry.getDevice(modelCode, deviceIndex);
								if (hardware != null) {
									hardware.setConnectionState(state);
									listener2.onHardwareStateChanged(hardware, state);
								}
							}
							break;
					}
				}
				break;
			default:
				break;
		}
	}
}
