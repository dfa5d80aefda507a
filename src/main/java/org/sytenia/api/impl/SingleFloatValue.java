/*
 * A constructor passes each argument unchanged to BufferedFloatValue; beyond that, the class only
 * adds the Actuator type and defines no fields or methods.
 */
package org.sytenia.api.impl;

import org.sytenia.api.Actuator;

/**
 * Float value slot of the {@link Actuator} kind.
 */
final class SingleFloatValue extends BufferedFloatValue implements Actuator {
	SingleFloatValue(Node owner, int slot, String type, int id, float min, float max, Object defaultValue, Object lock,
			Object sealedLock, Object callbackLock) {
		super(owner, slot, type, id, min, max, defaultValue, lock, sealedLock, callbackLock);
	}
}
