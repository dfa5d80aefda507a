package org.sytenia.android;

import org.sytenia.api.Robot;
import org.sytenia.api.Sequence;

/**
 * The Interface ServiceListener.
 */
public interface ServiceListener {

	/**
	 * Notifies the state changes.
	 * 
	 * @param hardware
	 *        the hardware component
	 * @param state
	 *        the connection state
	 */
	void onHardwareStateChanged(final Robot hardware, final int state);

	/**
	 * Called when the hardware list has been loaded.
	 */
	void onHardwareLoaded();

	/**
	 * Called when the connection to the remote service has been lost.
	 */
	void onConnectionLost();

	/**
	 * Notifies the status update to the client.
	 */
	void onUpdate2();

	/**
	 * Called when the hardware data set has been received.
	 * 
	 * @param sequence
	 *        the sequence
	 */
	void onDataReceived(final Sequence sequence);

	/**
	 * Notifies the disconnection at the middle of the session.
	 */
	void onDisconnected();
}
