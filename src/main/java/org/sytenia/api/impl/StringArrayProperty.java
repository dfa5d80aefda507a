/*
 * Adds a second string array, separate from the base class's private one, which getRawData returns
 * while getStorage returns the base array.
 */
package org.sytenia.api.impl;

import org.sytenia.api.Channel;

/**
 * Writable string value slot.
 */
abstract class StringArrayProperty extends StringArrayBase implements Channel {
	private final Object valueLock;

	/**
	 * Filled the same way as the base array, so both start with equal contents but are different
	 * array objects.
	 */
	private String[] strings;

	StringArrayProperty(Node owner, int slot, String type, int id, Object defaultValue, Object fixedLock,
			Object valueLock, Object sealedLock, Object callbackLock) {
		super(owner, slot, type, id, defaultValue, fixedLock, sealedLock, callbackLock);

		this.valueLock = valueLock;

		if (id >= 0) {
			strings = new String[id];
			fillStrings(strings, 0, id);
		}
	}

	@Override
	Object getRawData() {
		return strings;
	}
}
