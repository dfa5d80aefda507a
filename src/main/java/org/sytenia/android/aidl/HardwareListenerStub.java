/*
 * Carries robot-list notices over Android binder. onTransact unpacks the flag, two ints and an
 * optional Bundle and calls the abstract onHardwareInfo, while Proxy packs the same call for a
 * binder in another process. The two sides share DESCRIPTOR, one transaction code and the field
 * order.
 */
package org.sytenia.android.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder side of {@link HardwareListener}: the app extends it, the service reaches it through
 * {@link #asInterface(IBinder)}.
 */
public abstract class HardwareListenerStub extends Binder implements HardwareListener {
	static final String DESCRIPTOR = "org.sytenia.android.aidl.HardwareListener";

	static final int TRANSACTION_onHardwareInfo = IBinder.FIRST_CALL_TRANSACTION;

	protected HardwareListenerStub() {
		// Registering under DESCRIPTOR lets asInterface hand back this object directly when caller
		// and listener share a process.
		attachInterface(this, DESCRIPTOR);
	}

	/**
	 * Returns the local listener when the binder lives in this process, else a proxy.
	 */
	public static HardwareListener asInterface(IBinder binder) {
		if (binder == null) {
			return null;
		}
		final IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		if (local instanceof HardwareListener) {
			return (HardwareListener) local;
		}
		return new Proxy(binder);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public abstract void onHardwareInfo(int flag, int intValue1, int intValue2, Bundle bundle);

	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_onHardwareInfo: {
				// A token other than DESCRIPTOR makes enforceInterface throw a SecurityException
				// before any field is read.
				data.enforceInterface(DESCRIPTOR);
				final int flag = data.readInt();
				final int intValue1 = data.readInt();
				final int intValue2 = data.readInt();
				// A leading int says whether a Bundle follows. For example, Proxy called with a
				// null bundle writes 0 and no Bundle, so the listener here receives null.
				final Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
				onHardwareInfo(flag, intValue1, intValue2, bundle);
				reply.writeNoException();
				return true;
			}
			default:
				return super.onTransact(code, data, reply, flags);
		}
	}

	/**
	 * Calls a listener in another process.
	 */
	private static final class Proxy implements HardwareListener {
		private final IBinder remote;

		Proxy(IBinder remote) {
			this.remote = remote;
		}

		@Override
		public IBinder asBinder() {
			return remote;
		}

		@Override
		public void onHardwareInfo(int flag, int intValue1, int intValue2, Bundle bundle) throws RemoteException {
			final Parcel data = Parcel.obtain();
			final Parcel reply = Parcel.obtain();
			try {
				data.writeInterfaceToken(DESCRIPTOR);
				data.writeInt(flag);
				data.writeInt(intValue1);
				data.writeInt(intValue2);
				// The marker int has to come before the Bundle so onTransact knows whether to
				// unparcel one.
				if (bundle != null) {
					data.writeInt(1);
					bundle.writeToParcel(data, 0);
				} else {
					data.writeInt(0);
				}
				remote.transact(TRANSACTION_onHardwareInfo, data, reply, 0);
				reply.readException();
			} finally {
				// Both pooled parcels are recycled even when transact or readException throws.
				reply.recycle();
				data.recycle();
			}
		}
	}
}
