package org.sytenia.api.impl;

import java.util.ArrayList;

import org.sytenia.api.Robot;
import org.sytenia.api.Value;

/**
 * Base for value slots. A slot keeps its applied entries (the storage) and, apart from them, the
 * entries received or written since (the raw data); applyPending moves the raw data into the
 * storage once per tick and marks the slot as updated for that tick.
 */
public abstract class BaseValue implements Value {
	private final int propertyId;

	/**
	 * The number of entries; a negative value lets the entries grow on write.
	 */
	final int length;

	final Object defaultValue;

	/**
	 * The {@link org.sytenia.api.ChangeListener} instances that emit notifies.
	 */
	final ArrayList listeners = new ArrayList();

	private final Object lockSync;
	private final Object lockCallback;

	/** New raw data waits for applyPending. */
	private boolean pending;

	/** Updated in the current tick. */
	private boolean dirty;

	BaseValue(Node owner, int propertyId, String type, int length, Object defaultValue, Object lockSync, Object lockCallback) {
		this.propertyId = propertyId;
		this.length = length;
		this.defaultValue = defaultValue;
		this.lockSync = lockSync;
		this.lockCallback = lockCallback;
	}

	/**
	 * Returns the property id of this slot.
	 */
	public int getPropertyId() {
		return propertyId;
	}

	abstract void emit(Robot world, long tick);

	abstract Object getStorage();

	Object getRawData() {
		return getStorage();
	}

	/**
	 * Moves the raw data into the storage.
	 */
	void copyPending() {
	}

	void applyPending() {
		synchronized (lockSync) {
			dirty = pending;
			if (pending) {
				pending = false;
				copyPending();
			}
		}
	}

	void markPending() {
		synchronized (lockSync) {
			pending = true;
		}
	}

	/**
	 * A write by the app counts as an update of the current tick.
	 */
	void markDirty() {
		synchronized (lockSync) {
			dirty = true;
		}
	}

	void clearListeners() {
		synchronized (lockCallback) {
			listeners.clear();
		}
	}

	@Override
	public boolean isDirty() {
		return dirty;
	}

	@Override
	public boolean setInt(int value) {
		return false;
	}

	@Override
	public boolean setFloat(float value) {
		return false;
	}

	@Override
	public int writeInts(int[] values) {
		return 0;
	}

	@Override
	public boolean setIntAt(int index, int value) {
		return false;
	}

	@Override
	public boolean setFloatAt(int index, float value) {
		return false;
	}

	@Override
	public int getIntAt(int index) {
		return 0;
	}

	@Override
	public int intValue2() {
		return getIntAt(0);
	}

	@Override
	public float floatValue2() {
		return intValue2();
	}

	@Override
	public int readInts(int[] values) {
		return 0;
	}
}
