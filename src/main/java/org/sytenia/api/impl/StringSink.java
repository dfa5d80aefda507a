package org.sytenia.api.impl;

import org.sytenia.api.Effector;

/**
 * Writable string value slot of the {@link Effector} kind.
 */
final class StringSink extends StringArrayProperty implements Effector {
	/**
	 * Passes all arguments to StringArrayProperty and adds only the Effector kind.
	 */
	StringSink(Node owner, int slot, String type, int id, Object defaultValue, Object fixedLock, Object valueLock,
			Object sealedLock, Object callbackLock) {
		super(owner, slot, type, id, defaultValue, fixedLock, valueLock, sealedLock, callbackLock);
	}
}
