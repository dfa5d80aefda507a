package org.sytenia.android.aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The robot-link service as the app calls it.
 */
public interface HardwareService extends IInterface {

	/** Registers the tick callback and the robot list listener. */
	void register(HardwareCallback callback, HardwareListener listener) throws RemoteException;

	/** Drops the callback and the listener. */
	void unregister(HardwareCallback callback, HardwareListener listener) throws RemoteException;

	/** Asks for data; what 1 asks for the robot list, answered by onHardwareInfo. */
	void request(int what, int intValue1, int intValue2, Bundle bundle) throws RemoteException;

	/** Returns the robot's latest sensor frame, or null when nothing new has arrived. */
	byte[] readData(int modelCode, int index) throws RemoteException;
}
