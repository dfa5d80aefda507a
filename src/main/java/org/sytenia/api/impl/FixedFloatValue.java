/*
 * Defines no fields or methods beyond a constructor that passes every argument unchanged to
 * BufferedFloatValue, so the class differs from its parent only in being a Motor.
 */
package org.sytenia.api.impl;

import org.sytenia.api.Motor;

/**
 * Float value slot of the {@link Motor} kind.
 */
final class FixedFloatValue extends BufferedFloatValue implements Motor {
	FixedFloatValue(Node owner, int slot, String type, int id, float min, float max, Object defaultValue, Object lock,
			Object sealedLock, Object callbackLock) {
		super(owner, slot, type, id, min, max, defaultValue, lock, sealedLock, callbackLock);
	}
}
