/*
 * Defines nothing beyond a constructor that passes all eleven arguments unchanged to
 * ArrayProperty, so reads and writes behave as in that class; only the Effector type is added.
 */
package org.sytenia.api.impl;

import org.sytenia.api.Effector;

/**
 * Writable integer value slot of the {@link Effector} kind.
 */
final class IntScalarValue extends ArrayProperty implements Effector {
	IntScalarValue(Node owner, int slot, String type, int id, int offset, int limit, Object defaultValue,
			Object fixedLock, Object valueLock, Object sealedLock, Object callbackLock) {
		super(owner, slot, type, id, offset, limit, defaultValue, fixedLock, valueLock, sealedLock, callbackLock);
	}
}
