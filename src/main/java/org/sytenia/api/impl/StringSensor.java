package org.sytenia.api.impl;

import org.sytenia.api.Actuator;

/**
 * String value slot of the {@link Actuator} kind.
 */
final class StringSensor extends StringArrayBase implements Actuator {
	/**
	 * Passes all arguments to StringArrayBase and adds only the Actuator kind.
	 */
	StringSensor(Node owner, int slot, String type, int id, Object defaultValue, Object lock,
			Object sealedLock, Object callbackLock) {
		super(owner, slot, type, id, defaultValue, lock, sealedLock, callbackLock);
	}
}
