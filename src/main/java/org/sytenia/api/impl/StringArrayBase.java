/*
 * Base for string slots: it allocates an array of id entries filled from defaultValue. emit passes
 * that array, the world and the tick to each listener, and getStorage returns the same array.
 */
package org.sytenia.api.impl;

import org.sytenia.api.ChangeListener;
import org.sytenia.api.Robot;

/**
 * Base for value slots that hold strings.
 */
abstract class StringArrayBase extends BaseValue {
	private final Object lock;
	private String[] strings;

	StringArrayBase(Node owner, int slot, String type, int id, Object defaultValue, Object lock, Object lockSync,
			Object lockCallback) {
		super(owner, slot, type, id, defaultValue, lockSync, lockCallback);
		this.lock = lock;
		// A negative id leaves strings null, so emit passes null and getStorage returns null.
		if (id >= 0) {
			strings = new String[id];
			fillStrings(strings, 0, id);
		}
	}

	@Override
	void emit(Robot world, long tick) {
		String[] value = strings;
		// Every listener receives the same array reference.
		for (Object listener : listeners) {
			((ChangeListener) listener).onChanged(world, this, value, tick);
		}
	}

	void fillStrings(String[] values, int from, int to) {
		// A String default is copied into every entry from `from` up to `to`.
		if (defaultValue instanceof String) {
			String value = (String) defaultValue;
			for (int i = from; i < to; i++) {
				values[i] = value;
			}
			return;
		}

		if (defaultValue instanceof String[]) {
			String[] array = (String[]) defaultValue;
			// Example: default {"a","b"} with from 0 and to 4 gives "a","b","",""; if from is at
			// or past the default's length, the range is filled with "". A default that is neither
			// a String nor a String[] leaves the entries untouched.
			int copy = Math.min(to, array.length);
			if (from < copy) {
				for (int i = from; i < copy; i++) {
					// Copies by the same index, so a nonzero from continues from the matching
					// default position.
					values[i] = array[i];
				}
				for (int i = copy; i < to; i++) {
					values[i] = "";
				}
				return;
			}
			for (int i = from; i < to; i++) {
				values[i] = "";
			}
		}
	}

	@Override
	Object getStorage() {
		return strings;
	}
}
