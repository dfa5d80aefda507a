package org.sytenia.android.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The tick callback the service calls.
 */
public interface HardwareCallback extends IInterface {

	/** One tick of the program clock. */
	void onRefresh() throws RemoteException;

	/** Returns the outgoing frame of one robot. */
	byte[] readData(int modelCode, int index) throws RemoteException;
}
