/*
 * Carries the tick callback over Android binder. Incoming transactions are decoded by onTransact
 * into calls on the abstract onRefresh and readData. Proxy encodes the same two calls for a binder
 * in another process. Both sides must agree on DESCRIPTOR, on the two transaction codes and on the
 * argument order of readData.
 */
package org.sytenia.android.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder side of {@link HardwareCallback}: the app extends it, the service reaches it through
 * {@link #asInterface(IBinder)}.
 */
public abstract class HardwareCallbackStub extends Binder implements HardwareCallback {
	static final String DESCRIPTOR = "org.sytenia.android.aidl.HardwareCallback";

	/**
	 * Codes are numbered up from FIRST_CALL_TRANSACTION in this order, and Proxy and onTransact
	 * must use the same numbers.
	 */
	static final int TRANSACTION_onRefresh = IBinder.FIRST_CALL_TRANSACTION;
	static final int TRANSACTION_readData = IBinder.FIRST_CALL_TRANSACTION + 1;

	protected HardwareCallbackStub() {
		// Registering under DESCRIPTOR lets queryLocalInterface in asInterface return this object
		// in-process, so no proxy is built.
		attachInterface(this, DESCRIPTOR);
	}

	/**
	 * Returns the local callback when the binder lives in this process, else a proxy.
	 */
	public static HardwareCallback asInterface(IBinder binder) {
		if (binder == null) {
			return null;
		}
		final IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		if (local instanceof HardwareCallback) {
			return (HardwareCallback) local;
		}
		return new Proxy(binder);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public abstract void onRefresh();

	@Override
	public abstract byte[] readData(int modelCode, int index);

	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
			// INTERFACE_TRANSACTION is the binder's descriptor query and is answered without
			// checking an interface token.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_onRefresh:
				// enforceInterface throws a SecurityException when the caller's token is not
				// DESCRIPTOR.
				data.enforceInterface(DESCRIPTOR);
				onRefresh();
				reply.writeNoException();
				return true;
			case TRANSACTION_readData: {
				data.enforceInterface(DESCRIPTOR);
				// Arguments are read in the order Proxy.readData writes them: model code, then
				// index. A null frame goes out as length -1 and comes back as null from
				// createByteArray.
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
	 * Calls a callback in another process.
	 */
	private static final class Proxy implements HardwareCallback {
		private final IBinder remote;

		Proxy(IBinder remote) {
			this.remote = remote;
		}

		@Override
		public IBinder asBinder() {
			return remote;
		}

		@Override
		public void onRefresh() throws RemoteException {
			final Parcel data = Parcel.obtain();
			final Parcel reply = Parcel.obtain();
			try {
				data.writeInterfaceToken(DESCRIPTOR);
				remote.transact(TRANSACTION_onRefresh, data, reply, 0);
				// readException rethrows an exception that the other side wrote into the reply in
				// place of writeNoException.
				reply.readException();
			} finally {
				// Parcels come from a pool through obtain, so both are recycled even when transact
				// throws.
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
				return reply.createByteArray();
			} finally {
				reply.recycle();
				data.recycle();
			}
		}
	}
}
