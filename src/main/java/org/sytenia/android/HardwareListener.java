/*
 * Rebuilds the owner's hardware list from a service bundle. For flags 1 and 2 it reads parallel
 * arrays, creates and registers one device per usable entry, posts the registry to the owner's
 * handler, and attaches each device to the bound service. Only flag 1 then reports that loading
 * finished; other flags and a null bundle change nothing.
 */
package org.sytenia.android;

import android.os.Bundle;
import android.os.Message;

import org.sytenia.android.aidl.HardwareListenerStub;
import org.sytenia.android.aidl.HardwareService;
import org.sytenia.api.impl.NamedBase;

import java.util.ArrayList;

/**
 * The data listener.
 */
class HardwareListener extends HardwareListenerStub {

	/** The manager. */
	final HardwareManager owner;

	/**
	 * Instantiates a new hardware listener.
	 * 
	 * @param owner
	 *        the hardware manager
	 */
	HardwareListener(HardwareManager owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Processes the devices status.
	 * 
	 * @param flag
	 *        the hardware state information flag
	 * @param intValue1
	 *        the first integer value
	 * @param intValue2
	 *        the second integer value
	 * @param bundle
	 *        the bundle from the HardwareService
	 * @see org.sytenia.android.aidl.HardwareListenerStub#onHardwareInfo(int, int,
	 *      int, android.os.Bundle)
	 */
	@Override
	public void onHardwareInfo(int flag, int intValue1, int intValue2, Bundle bundle) {
		if (bundle == null) {
			return;
		}
		switch (flag) {
			case 1:
			case 2:
				final int[] modelCode = bundle.getIntArray("org.sytenia.intent.extra.MODEL_CODE");
				final int[] hardwareIndex = bundle.getIntArray("org.sytenia.intent.extra.HARDWARE_INDEX");
				final int[] hardwareIcon = bundle.getIntArray("org.sytenia.intent.extra.HARDWARE_ICON");
				final String[] hardwareName = bundle.getStringArray("org.sytenia.intent.extra.HARDWARE_NAME");
				final String[] hardwareAddress = bundle.getStringArray("org.sytenia.intent.extra.HARDWARE_ADDRESS");
				final int[] connectionState = bundle.getIntArray("org.sytenia.intent.extra.CONNECTION_STATE");
				final android.os.Bundle config = bundle.getBundle("org.sytenia.intent.extra.HARDWARE_CONFIG");
				// Address, state and config are optional, but if any of the four required arrays
				// is missing the whole update is dropped.
				if (modelCode == null || hardwareIndex == null || hardwareIcon == null || hardwareName == null) {
					return;
				}
				// The loop runs only to the shortest array, e.g. three model codes and indexes but
				// two names build two devices, keeping every index in bounds.
				int min = Math.min(modelCode.length, hardwareIndex.length);
				min = Math.min(min, hardwareIcon.length);
				min = Math.min(min, hardwareName.length);
				if (hardwareAddress != null) {
					min = Math.min(min, hardwareAddress.length);
				}
				if (connectionState != null) {
					min = Math.min(min, connectionState.length);
				}
				final HardwareRegistry registry = owner.registry;
				final ArrayList devices = owner.devices;
				// The old registry and list are emptied first, so devices absent from this bundle
				// disappear.
				registry.updateAll();
				registry.clear();
				devices.clear();
				final ServiceListener listener = owner.listener;
				for (int i = 0; i < min; i++) {
					final Hardware hardware = HardwareFactory.create(modelCode[i], hardwareIndex[i]);
					// Unknown model codes are skipped without shifting later array positions.
					if (hardware == null) {
						continue;
					}
					hardware.setIcon(hardwareIcon[i]);
					((NamedBase) hardware).setName(hardwareName[i]);

					if (hardwareAddress != null) {
						hardware.setAddress(hardwareAddress[i]);
					}
					if (connectionState != null) {
						hardware.setConnectionState(connectionState[i]);
					}
					if (config != null) {
						// Per-device config is keyed by model code and index, e.g. model 3, index
						// 0 gives key "3_0".
						hardware.setConfig(config.getBundle("" + modelCode[i] + '_' + hardwareIndex[i]));
					}
					registry.register(hardware);
					devices.add(hardware);
				}
				if (listener != null) {
					// The registry reaches the listener on the handler's thread, not this binder
					// call.
					final Message msg = owner.handler.obtainMessage(1);
					msg.obj = registry;
					msg.sendToTarget();
				}
				final HardwareService service = owner.service;
				if (service != null) {
					for (final Hardware hardware : (ArrayList<Hardware>) devices) {
						try {
							// A failed attach is ignored so the remaining devices still attach.
							hardware.attach(service);
						} catch (Exception e) {
							// pass
						}
					}
				}
				// Flag 2 rebuilds the list without calling onHardwareLoaded.
				if (flag == 1 && listener != null) {
					try {
						listener.onHardwareLoaded();
					} catch (Exception e) {
						// pass
					}
				}
				break;
			default:
				break;
		}
	}
}
