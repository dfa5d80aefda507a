package org.sytenia.android.aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The robot list listener the service calls.
 */
public interface HardwareListener extends IInterface {

	/** Flag 1 delivers the robot list, flag 2 updates it. */
	void onHardwareInfo(int flag, int intValue1, int intValue2, Bundle bundle) throws RemoteException;
}
