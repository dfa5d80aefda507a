/*
 * Defines nothing beyond a constructor that passes all eleven arguments unchanged to
 * FloatArrayProperty, so its clamped, lock-guarded writes apply as they are; only the Sensor type
 * is added.
 */
package org.sytenia.api.impl;

import org.sytenia.api.Sensor;

/**
 * Writable float value slot of the {@link Sensor} kind.
 */
final class ObservableFloatValue extends FloatArrayProperty implements Sensor {
	ObservableFloatValue(Node owner, int slot, String type, int id, float min, float max, Object defaultValue,
			Object fixedLock, Object valueLock, Object sealedLock, Object callbackLock) {
		super(owner, slot, type, id, min, max, defaultValue, fixedLock, valueLock, sealedLock, callbackLock);
	}
}
