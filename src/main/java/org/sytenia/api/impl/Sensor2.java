package org.sytenia.api.impl;

import org.sytenia.api.Actuator;

/**
 * Integer value slot of the {@link Actuator} kind.
 */
final class Sensor2 extends BufferedIntValue implements Actuator {
	/**
	 * Passes every argument unchanged to the buffered integer base and adds only the Actuator
	 * kind.
	 */
	Sensor2(Node owner, int slot, String type, int id, int offset, int limit, Object defaultValue, Object lock,
			Object sealedLock, Object callbackLock) {
		super(owner, slot, type, id, offset, limit, defaultValue, lock, sealedLock, callbackLock);
	}
}
