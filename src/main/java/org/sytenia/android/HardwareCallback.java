package org.sytenia.android;

import org.sytenia.android.aidl.HardwareCallbackStub;

import java.util.ArrayList;

/**
 * The service callback.
 */
class HardwareCallback extends HardwareCallbackStub {

	/** The manager. */
	final HardwareManager owner;

	/**
	 * Instantiates a new hardware callback.
	 * 
	 * @param owner
	 *        the HardwareManager
	 */
	HardwareCallback(HardwareManager owner) {
		super();
		this.owner = owner;
	}

	/**
	 * @see org.sytenia.android.aidl.HardwareCallbackStub#onRefresh()
	 */
	@Override
	public void onRefresh() {
		/* Prepare the runtime. */
		for (final Hardware hardware : (ArrayList<Hardware>) new ArrayList(owner.devices)) {
			hardware.prepare();
		}
		/* Update the hardware status. */
		if (owner.listener != null) {
			owner.listener.onUpdate2();
		}
		/* Run actions. */
		ActionQueue.dispatch();
		/* End of the runtime. */
		for (final Hardware hardware : (ArrayList<Hardware>) new ArrayList(owner.devices)) {
			hardware.finish();
		}
	}

	/**
	 * @see org.sytenia.android.aidl.HardwareCallbackStub#readData(int, int)
	 */
	@Override
	public byte[] readData(int modelCode, int index) {
		final Hardware hardware = (Hardware) owner.registry.getDevice(modelCode, index);
		return (hardware == null) ? null : hardware.getData();
	}
}
