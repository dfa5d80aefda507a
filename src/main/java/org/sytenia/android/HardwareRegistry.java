/*
 * Both overrides only pass through to DeviceRegistry's register and clear and change nothing about
 * them.
 */
package org.sytenia.android;

import org.sytenia.api.impl.Device;
import org.sytenia.api.impl.DeviceRegistry;

/**
 * The connected robots.
 */
final class HardwareRegistry extends DeviceRegistry {

	@Override
	protected void register(Device device) {
		super.register(device);
	}

	@Override
	protected void clear() {
		super.clear();
	}
}
