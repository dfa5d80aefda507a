package org.sytenia.api.impl;

import org.sytenia.api.Sensor;

/**
 * Writable string value slot of the {@link Sensor} kind.
 */
final class StringActuator extends StringArrayProperty implements Sensor {
	/**
	 * Passes all arguments to StringArrayProperty and adds only the Sensor kind.
	 */
	StringActuator(Node owner, int slot, String type, int id, Object defaultValue, Object fixedLock,
			Object valueLock, Object sealedLock, Object callbackLock) {
		super(owner, slot, type, id, defaultValue, fixedLock, valueLock, sealedLock, callbackLock);
	}
}
