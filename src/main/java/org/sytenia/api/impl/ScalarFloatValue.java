/*
 * A constructor passes all eleven arguments unchanged to FloatArrayProperty, keeping its clamped,
 * lock-guarded writes as they are; the class adds only the Effector type.
 */
package org.sytenia.api.impl;

import org.sytenia.api.Effector;

/**
 * Writable float value slot of the {@link Effector} kind.
 */
final class ScalarFloatValue extends FloatArrayProperty implements Effector {
	ScalarFloatValue(Node owner, int slot, String type, int id, float min, float max, Object defaultValue,
			Object fixedLock, Object valueLock, Object sealedLock, Object callbackLock) {
		super(owner, slot, type, id, min, max, defaultValue, fixedLock, valueLock, sealedLock, callbackLock);
	}
}
