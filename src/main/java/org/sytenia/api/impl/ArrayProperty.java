/*
 * Holds an int array under valueLock and changes it through three write paths: setInt writes entry
 * 0, writeInts copies a prefix, and setIntAt writes one index. Every write clamps each value to
 * minimumValue..maximumValue and then calls markPending and markDirty. The inherited length
 * decides whether the array can be created or resized: when it is non-negative the array keeps its
 * size and writes that do not fit are rejected. The float setters truncate to int and pass the
 * result to the int setters.
 */
package org.sytenia.api.impl;

import org.sytenia.api.Channel;

/**
 * Writable integer value whose entries are clamped to the current range.
 */
abstract class ArrayProperty extends BufferedIntValue implements Channel {
	/**
	 * Lock supplied by the owner; every read-modify-write of currentValues, including replacing
	 * the array, happens while holding it.
	 */
	private final Object valueLock;

	/**
	 * Stays null when id is negative, so the first write decides the size.
	 */
	private int[] currentValues;

	ArrayProperty(Node owner, int slot, String type, int id, int offset, int limit, Object defaultValue,
			Object fixedLock, Object valueLock, Object sealedLock, Object callbackLock) {
		super(owner, slot, type, id, offset, limit, defaultValue, fixedLock, sealedLock, callbackLock);

		this.valueLock = valueLock;

		// A negative id skips allocation; the setters then treat the array as missing.
		if (id >= 0) {
			currentValues = new int[id];
			fillValues(currentValues, 0, id);
		}
	}

	@Override
	public boolean setInt(int value) {
		synchronized (valueLock) {
			int[] targetValues = currentValues;
			// With no entries, a non-negative length rejects the write; otherwise a one-entry
			// array is created to hold it.
			if (targetValues == null || targetValues.length <= 0) {
				if (length >= 0) {
					return false;
				}
				targetValues = new int[1];
				currentValues = targetValues;
			}

			// Clamp example: with min 0 and max 100, a value of 150 is stored as 100 and -5 as 0.
			if (value < minimumValue) {
				value = minimumValue;
			} else if (value > maximumValue) {
				value = maximumValue;
			}

			targetValues[0] = value;
			markPending();
			markDirty();
		}

		return true;
	}

	@Override
	public boolean setFloat(float value) {
		// The cast truncates toward zero, so 2.9f becomes 2 and -2.9f becomes -2; setInt then
		// clamps the result.
		return setInt((int) value);
	}

	@Override
	public int writeInts(int[] values) {
		// Null or empty input returns 0 without locking or marking anything.
		if (values == null) {
			return 0;
		}

		int sourceLength = values.length;
		if (sourceLength <= 0) {
			return 0;
		}

		synchronized (valueLock) {
			int[] targetValues = currentValues;
			int targetLength = targetValues != null ? targetValues.length : 0;

			// A non-negative length or a same-length array keeps the existing array; otherwise
			// it is replaced by one sized to the input.
			if (length >= 0 || (targetValues != null && targetLength == sourceLength)) {
				// A fixed-size slot with no entries accepts nothing and is not marked.
				if (targetValues == null || targetLength <= 0) {
					return 0;
				}
			} else {
				targetValues = new int[sourceLength];
				currentValues = targetValues;
				targetLength = sourceLength;
			}

			// Example: a 3-entry target and a 5-entry input copy 3 values and return 3; extra
			// input is ignored.
			int copyCount = Math.min(targetLength, sourceLength);
			int minimum = minimumValue;
			int maximum = maximumValue;
			for (int index = 0; index < copyCount; index++) {
				int nextValue = values[index];
				if (nextValue < minimum) {
					nextValue = minimum;
				} else if (nextValue > maximum) {
					nextValue = maximum;
				}
				targetValues[index] = nextValue;
			}

			// Marking happens only after at least one entry was copied, because every earlier exit
			// returns before this point.
			markPending();
			markDirty();
			return copyCount;
		}
	}

	@Override
	public boolean setIntAt(int index, int value) {
		// A negative index is rejected before the lock is taken.
		if (index < 0) {
			return false;
		}

		synchronized (valueLock) {
			int[] targetValues = currentValues;
			if (targetValues == null) {
				if (length >= 0) {
					return false;
				}
				// Example: index 3 creates 4 entries, fills entries 0 to 2 with defaults, then
				// sets entry 3.
				targetValues = new int[index + 1];
				currentValues = targetValues;
				fillValues(targetValues, 0, index);
			} else if (index >= targetValues.length) {
				if (length >= 0) {
					return false;
				}
				// Example: growing from 2 entries to index 4 gives 5 entries, copies 2, fills
				// entries 2 and 3 with defaults, then sets entry 4.
				int[] resized = new int[index + 1];
				int previousLength = targetValues.length;
				System.arraycopy(targetValues, 0, resized, 0, previousLength);
				fillValues(resized, previousLength, index);
				targetValues = resized;
				currentValues = targetValues;
			}

			if (value < minimumValue) {
				value = minimumValue;
			} else if (value > maximumValue) {
				value = maximumValue;
			}

			targetValues[index] = value;
			markPending();
			markDirty();
		}

		return true;
	}

	@Override
	public boolean setFloatAt(int index, float value) {
		return setIntAt(index, (int) value);
	}

	@Override
	Object getRawData() {
		// Returns the field itself, so callers see later writes and array replacements only if
		// they read it again.
		return currentValues;
	}
}
