package org.sytenia.api.impl;

import org.sytenia.api.ChangeListener;
import org.sytenia.api.Robot;

/**
 * Base for value slots that hold floats within [minimumValue, maximumValue]; the float twin of
 * {@link BufferedIntValue}.
 */
abstract class BufferedFloatValue extends BaseValue {
	final float minimumValue;
	final float maximumValue;

	private final Object lock;

	/**
	 * The applied entries; stays null when id is negative until data is applied.
	 */
	private float[] values;

	/**
	 * The entries received for the next tick.
	 */
	private float[] received;

	BufferedFloatValue(Node owner, int slot, String type, int id, float min, float max, Object defaultValue,
			Object lock, Object lockSync, Object lockCallback) {
		super(owner, slot, type, id, defaultValue, lockSync, lockCallback);
		this.minimumValue = min;
		this.maximumValue = max;
		this.lock = lock;
		if (id >= 0) {
			values = new float[id];
			fillValues(values, 0, id);
			received = new float[id];
			fillValues(received, 0, id);
		}
	}

	/**
	 * Fills [from, to): a Number default is repeated, and a float[] default is copied by index
	 * with the rest padded with 0. Any other default leaves the entries unchanged.
	 */
	void fillValues(float[] target, int from, int to) {
		if (defaultValue instanceof Number) {
			float value = ((Number) defaultValue).floatValue();
			for (int i = from; i < to; i++) {
				target[i] = value;
			}
			return;
		}

		if (defaultValue instanceof float[]) {
			float[] array = (float[]) defaultValue;
			int copy = Math.min(to, array.length);
			for (int i = from; i < to; i++) {
				target[i] = i < copy ? array[i] : 0;
			}
		}
	}

	@Override
	void emit(Robot world, long tick) {
		float[] value = values;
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
		if (!(raw instanceof float[])) {
			return;
		}
		float[] source = (float[]) raw;
		synchronized (lock) {
			if (values == null || values.length != source.length) {
				values = new float[source.length];
			}
			System.arraycopy(source, 0, values, 0, source.length);
		}
	}

	float getFloatAt(int index) {
		synchronized (lock) {
			return values == null || index < 0 || index >= values.length ? 0 : values[index];
		}
	}

	@Override
	public int getIntAt(int index) {
		return (int) getFloatAt(index);
	}

	@Override
	public float floatValue2() {
		return getFloatAt(0);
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
			for (int i = 0; i < count; i++) {
				target[i] = (int) values[i];
			}
			return count;
		}
	}
}
