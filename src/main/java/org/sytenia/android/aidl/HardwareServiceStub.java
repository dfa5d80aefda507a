/*
 * Carries the robot-link service over Android binder. Proxy packs register, unregister, request
 * and readData into parcels, and onTransact unpacks them in the same field order and calls the
 * abstract service methods. Callback and listener binders sent by register and unregister are
 * turned back into objects through HardwareCallbackStub and HardwareListenerStub, so all three
 * stubs cooperate in one exchange. Both sides must use the same DESCRIPTOR and the four
 * transaction codes.
 */
package org.sytenia.android.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder side of {@link HardwareService}: the service extends it, the app reaches it through
 * {@link #asInterface(IBinder)}.
 */
public abstract class HardwareServiceStub extends Binder implements HardwareService {
	static final String DESCRIPTOR = "org.sytenia.android.aidl.HardwareService";

	/**
	 * The four codes are numbered up from FIRST_CALL_TRANSACTION in this order, and Proxy and
	 * onTransact depend on the same numbering.
	 */
	static final int TRANSACTION_register = IBinder.FIRST_CALL_TRANSACTION;
	static final int TRANSACTION_unregister = IBinder.FIRST_CALL_TRANSACTION + 1;
	static final int TRANSACTION_request = IBinder.FIRST_CALL_TRANSACTION + 2;
	static final int TRANSACTION_readData = IBinder.FIRST_CALL_TRANSACTION + 3;

	protected HardwareServiceStub() {
		// Registering under DESCRIPTOR lets asInterface return this service itself to callers in
		// the same process.
		attachInterface(this, DESCRIPTOR);
	}

	/**
	 * Returns the local service when the binder lives in this process, else a proxy.
	 */
	public static HardwareService asInterface(IBinder binder) {
		if (binder == null) {
			return null;
		}
		final IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		if (local instanceof HardwareService) {
			return (HardwareService) local;
		}
		return new Proxy(binder);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_register:
			// register and unregister share one wire layout and differ only in their code, so one
			// branch decodes both.
			case TRANSACTION_unregister: {
				data.enforceInterface(DESCRIPTOR);
				// Binders are read in the order pair writes them, callback first. Each stub's
				// asInterface turns a null binder into null and a binder from this process into
				// the local object.
				final HardwareCallback callback = HardwareCallbackStub.asInterface(data.readStrongBinder());
				final HardwareListener listener = HardwareListenerStub.asInterface(data.readStrongBinder());
				if (code == TRANSACTION_register) {
					register(callback, listener);
				} else {
					unregister(callback, listener);
				}
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_request: {
				data.enforceInterface(DESCRIPTOR);
				final int what = data.readInt();
				final int intValue1 = data.readInt();
				final int intValue2 = data.readInt();
				// A nonzero marker int means Proxy wrote a Bundle after it, and 0 means the bundle
				// was null.
				final Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
				request(what, intValue1, intValue2, bundle);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_readData: {
				data.enforceInterface(DESCRIPTOR);
				// Model code is read before index, as Proxy.readData writes them. A null frame is
				// written as length -1 and read back as null.
				final byte[] frame = readData(data.readInt(), data.readInt());
				reply.writeNoException();
				reply.writeByteArray(frame);
				return true;
			}
			default:
				return super.onTransact(code, data, reply, flags);
		}
	}

	/**
	 * Calls a service in another process.
	 */
	private static final class Proxy implements HardwareService {
		private final IBinder remote;

		Proxy(IBinder remote) {
			this.remote = remote;
		}

		@Override
		public IBinder asBinder() {
			return remote;
		}

		/**
		 * Writes the layout shared by register and unregister. A null callback or listener goes
		 * out as a null binder, which the other side decodes back to null.
		 */
		private void pair(int code, HardwareCallback callback, HardwareListener listener) throws RemoteException {
			final Parcel data = Parcel.obtain();
			final Parcel reply = Parcel.obtain();
			try {
				data.writeInterfaceToken(DESCRIPTOR);
				data.writeStrongBinder(callback == null ? null : callback.asBinder());
				data.writeStrongBinder(listener == null ? null : listener.asBinder());
				// readException rethrows any exception the service recorded in the reply in place
				// of writeNoException.
				remote.transact(code, data, reply, 0);
				reply.readException();
			} finally {
				reply.recycle();
				data.recycle();
			}
		}

		@Override
		public void register(HardwareCallback callback, HardwareListener listener) throws RemoteException {
			pair(TRANSACTION_register, callback, listener);
		}

		@Override
		public void unregister(HardwareCallback callback, HardwareListener listener) throws RemoteException {
			pair(TRANSACTION_unregister, callback, listener);
		}

		@Override
		public void request(int what, int intValue1, int intValue2, Bundle bundle) throws RemoteException {
			final Parcel data = Parcel.obtain();
			final Parcel reply = Parcel.obtain();
			try {
				data.writeInterfaceToken(DESCRIPTOR);
				data.writeInt(what);
				data.writeInt(intValue1);
				data.writeInt(intValue2);
				// The presence marker must come before the Bundle, matching the check in
				// onTransact.
				if (bundle != null) {
					data.writeInt(1);
					bundle.writeToParcel(data, 0);
				} else {
					data.writeInt(0);
				}
				remote.transact(TRANSACTION_request, data, reply, 0);
				reply.readException();
			} finally {
				reply.recycle();
				data.recycle();
			}
		}

		@Override
		public byte[] readData(int modelCode, int index) throws RemoteException {
			final Parcel data = Parcel.obtain();
			final Parcel reply = Parcel.obtain();
			try {
				data.writeInterfaceToken(DESCRIPTOR);
				data.writeInt(modelCode);
				data.writeInt(index);
				remote.transact(TRANSACTION_readData, data, reply, 0);
				reply.readException();
				// createByteArray returns null when the service wrote a null frame, so callers
				// must handle null.
				return reply.createByteArray();
			} finally {
				// Pooled parcels are recycled in finally so a failing transact does not leak them.
				reply.recycle();
				data.recycle();
			}
		}
	}
}
