/*
 * Int slot that passes every constructor argument to BufferedIntValue unchanged and adds only the
 * Motor type.
 */
package org.sytenia.api.impl;

import org.sytenia.api.Motor;

/**
 * Integer value slot of the {@link Motor} kind.
 */
final class ScalarProperty extends BufferedIntValue implements Motor {
	ScalarProperty(Node owner, int slot, String type, int id, int offset, int limit, Object defaultValue, Object lock,
			Object sealedLock, Object callbackLock) {
		super(owner, slot, type, id, offset, limit, defaultValue, lock, sealedLock, callbackLock);
	}
}
