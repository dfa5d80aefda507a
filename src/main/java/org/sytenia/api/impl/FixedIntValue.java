package org.sytenia.api.impl;

import org.sytenia.api.Sensor;

/**
 * Writable integer value slot of the {@link Sensor} kind.
 */
final class FixedIntValue extends ArrayProperty implements Sensor {
	FixedIntValue(Node owner, int slot, String type, int id, int offset, int limit, Object defaultValue,
			Object fixedLock, Object valueLock, Object sealedLock, Object callbackLock) {
		super(owner, slot, type, id, offset, limit, defaultValue, fixedLock, valueLock, sealedLock, callbackLock);
	}
}
