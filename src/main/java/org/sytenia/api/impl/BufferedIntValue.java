package org.sytenia.api.impl;

import org.sytenia.api.ChangeListener;
import org.sytenia.api.Robot;

/**
 * Base for value slots that hold integers within [minimumValue, maximumValue].
 */
abstract class BufferedIntValue extends BaseValue {
	final int minimumValue;
	final int maximumValue;

	private final Object lock;

	/**
	 * The applied entries; stays null when id is negative until data is applied.
	 */
	private int[] values;

	/**
	 * The entries received for the next tick.
	 */
	private int[] received;

	BufferedIntValue(Node owner, int slot, String type, int id, int min, int max, Object defaultValue, Object lock,
			Object lockSync, Object lockCallback) {
		super(owner, slot, type, id, defaultValue, lockSync, lockCallback);
		this.minimumValue = min;
		this.maximumValue = max;
		this.lock = lock;
		if (id >= 0) {
			values = new int[id];
			fillValues(values, 0, id);
			received = new int[id];
			fillValues(received, 0, id);
		}
	}

	/**
	 * Fills [from, to): an Integer default is repeated, and an int[] default is copied by index
	 * with the rest padded with 0. Any other default leaves the entries unchanged.
	 */
	void fillValues(int[] target, int from, int to) {
		if (defaultValue instanceof Integer) {
			int value = ((Integer) defaultValue).intValue();
			for (int i = from; i < to; i++) {
				target[i] = value;
			}
			return;
		}

		if (defaultValue instanceof int[]) {
			int[] array = (int[]) defaultValue;
			int copy = Math.min(to, array.length);
			for (int i = from; i < to; i++) {
				target[i] = i < copy ? array[i] : 0;
			}
		}
	}

	@Override
	void emit(Robot world, long tick) {
		int[] value = values;
		for (Object listener : listeners) {
			((ChangeListener) listener).onChanged(world, this, value, tick);
		}
	}

	@Override
	Object getStorage() {
		return values;
	}

	@Override
	Object getRawData() {
		return received;
	}

	@Override
	void copyPending() {
		Object raw = getRawData();
		if (!(raw instanceof int[])) {
			return;
		}
		int[] source = (int[]) raw;
		synchronized (lock) {
			if (values == null || values.length != source.length) {
				values = new int[source.length];
			}
			System.arraycopy(source, 0, values, 0, source.length);
		}
	}

	@Override
	public int getIntAt(int index) {
		synchronized (lock) {
			return values == null || index < 0 || index >= values.length ? 0 : values[index];
		}
	}

	@Override
	public int readInts(int[] target) {
		if (target == null) {
			return 0;
		}
		synchronized (lock) {
			if (values == null) {
				return 0;
			}
			int count = Math.min(target.length, values.length);
			System.arraycopy(values, 0, target, 0, count);
			return count;
		}
	}
}
