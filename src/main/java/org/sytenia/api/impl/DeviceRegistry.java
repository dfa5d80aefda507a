/*
 * Registers devices in a list and in two two-level SparseArray indexes, and lets callers look
 * devices up by a pair of keys. register fills both indexes and adds a device to the list at most
 * once; clear empties all three. getItems exposes the list read-only, and updateAll resets each
 * device.
 */
package org.sytenia.api.impl;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.sytenia.api.Robot;
import org.sytenia.api.Sequence;

public abstract class DeviceRegistry extends NamedBase implements Sequence {
	/**
	 * Outer key is getWidth, inner key is getIndex.
	 */
	private final SparseArray devicesByGroup = new SparseArray();

	private final SparseArray devicesByType = new SparseArray();

	private final ArrayList devices = new ArrayList();

	/**
	 * Read-only view over devices; it reflects later register and clear calls.
	 */
	private final List unmodifiableDevices = Collections.unmodifiableList(devices);

	protected DeviceRegistry() {
		super("World");
	}

	private void indexByGroup(Device device) {
		int idx = device.getWidth();
		int type = device.getIndex();

		SparseArray deviceList = (SparseArray) devicesByGroup.get(idx);
		if (deviceList == null) {
			deviceList = new SparseArray();
			devicesByGroup.put(idx, deviceList);
		}
		// put replaces, so a later device with the same key pair takes over that index entry while
		// the list keeps both devices.
		deviceList.put(type, device);
	}

	/**
	 * Keyed by getCapacity, then getWidth, so getDevice looks devices up by that pair.
	 */
	private void indexByType(Device device) {
		int deviceType = device.getCapacity();
		int idx = device.getWidth();

		SparseArray deviceList = (SparseArray) devicesByType.get(deviceType);
		if (deviceList == null) {
			deviceList = new SparseArray();
			devicesByType.put(deviceType, deviceList);
		}
		deviceList.put(idx, device);
	}

	protected void clear() {
		devicesByGroup.clear();
		devicesByType.clear();
		devices.clear();
	}

	protected void register(Device device) {
		// Null devices are ignored.
		if (device == null) {
			return;
		}

		indexByGroup(device);
		indexByType(device);

		// Indexes are refreshed even for a device already registered; the list keeps one entry per
		// device, compared by equals.
		if (!devices.contains(device)) {
			devices.add(device);
		}
	}

	@Override
	public List getItems() {
		return unmodifiableDevices;
	}

	public void updateAll() {
		// reset on each device clears the listeners of all its nodes' slots.
		for (Object device : devices) {
			((Device) device).reset();
		}
	}

	public Robot getDevice(int deviceType, int idx) {
		SparseArray deviceList = (SparseArray) devicesByType.get(deviceType);
		// Null when the type has no entry or the idx is absent under it.
		return deviceList == null ? null : (Robot) deviceList.get(idx);
	}

}
