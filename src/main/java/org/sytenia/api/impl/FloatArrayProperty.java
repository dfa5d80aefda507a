/*
 * Holds a float array guarded by valueLock and writes values clamped to minimumValue..maximumValue
 * into it; setFloat, setInt and setIntAt all end in setFloatAt, while writeInts copies a whole int
 * array. When length is negative the array is resized to fit, otherwise writes past its end fail.
 * Each write that succeeds calls markPending, then markDirty, while the lock is held.
 */
package org.sytenia.api.impl;

import org.sytenia.api.Channel;

/**
 * Writable float value whose entries are clamped to the current range; the float twin of
 * {@link ArrayProperty}.
 */
abstract class FloatArrayProperty extends BufferedFloatValue implements Channel {
	private final Object valueLock;

	/**
	 * Stays null when id is negative; otherwise it starts with id entries filled from the default
	 * value.
	 */
	private float[] currentValues;

	FloatArrayProperty(Node owner, int slot, String type, int id, float min, float max, Object defaultValue,
			Object fixedLock, Object valueLock, Object sealedLock, Object callbackLock) {
		super(owner, slot, type, id, min, max, defaultValue, fixedLock, sealedLock, callbackLock);

		this.valueLock = valueLock;

		if (id >= 0) {
			currentValues = new float[id];
			fillValues(currentValues, 0, id);
		}
	}

	/**
	 * NaN fails both comparisons and comes back unchanged; with min 0 and max 100, -5 gives 0 and
	 * 250 gives 100.
	 */
	private float clamp(float value) {
		if (value < minimumValue) {
			return minimumValue;
		} else if (value > maximumValue) {
			return maximumValue;
		}
		return value;
	}

	@Override
	public boolean setFloat(float value) {
		return setFloatAt(0, value);
	}

	@Override
	public boolean setInt(int value) {
		return setFloat(value);
	}

	@Override
	public int writeInts(int[] values) {
		if (values == null || values.length <= 0) {
			return 0;
		}

		synchronized (valueLock) {
			float[] targetValues = currentValues;
			int targetLength = targetValues != null ? targetValues.length : 0;

			// Like ArrayProperty: a growable slot takes the input's length.
			if (length >= 0 || (targetValues != null && targetLength == values.length)) {
				if (targetValues == null || targetLength <= 0) {
					return 0;
				}
			} else {
				// A growable slot whose size differs from the input is replaced, so it can shrink
				// as well as grow: 5 stored and 3 given yields a 3-entry array and returns 3. No
				// default fill is needed because the loop overwrites every entry.
				targetValues = new float[values.length];
				currentValues = targetValues;
				targetLength = values.length;
			}

			int copyCount = Math.min(targetLength, values.length);
			for (int index = 0; index < copyCount; index++) {
				targetValues[index] = clamp(values[index]);
			}

			markPending();
			markDirty();
			return copyCount;
		}
	}

	@Override
	public boolean setIntAt(int index, int value) {
		return setFloatAt(index, value);
	}

	@Override
	public boolean setFloatAt(int index, float value) {
		if (index < 0) {
			return false;
		}

		synchronized (valueLock) {
			float[] targetValues = currentValues;
			if (targetValues == null || index >= targetValues.length) {
				if (length >= 0) {
					return false;
				}
				// The new array has index + 1 entries, so index 4 on a null array gives five;
				// fillValues covers the entries from the old end up to index, and index itself is
				// set below.
				int previousLength = targetValues == null ? 0 : targetValues.length;
				float[] resized = new float[index + 1];
				if (targetValues != null) {
					System.arraycopy(targetValues, 0, resized, 0, previousLength);
				}
				fillValues(resized, previousLength, index);
				targetValues = resized;
				currentValues = targetValues;
			}

			targetValues[index] = clamp(value);
			markPending();
			markDirty();
		}

		return true;
	}

	/**
	 * Returns the live array, not a copy; a later resize swaps in a new array, and a reference
	 * held from before then goes stale.
	 */
	@Override
	Object getRawData() {
		return currentValues;
	}
}
