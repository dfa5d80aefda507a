package org.sytenia.api.impl;

import org.sytenia.api.Motor;

/**
 * String value slot of the {@link Motor} kind.
 */
final class StringScalarProperty extends StringArrayBase implements Motor {
	/**
	 * Passes all arguments to StringArrayBase and adds only the Motor kind.
	 */
	StringScalarProperty(Node owner, int slot, String type, int id, Object defaultValue, Object lock,
			Object sealedLock, Object callbackLock) {
		super(owner, slot, type, id, defaultValue, lock, sealedLock, callbackLock);
	}
}
