package org.sytenia.api;

/**
 * Receives the data of a value slot.
 */
public interface ChangeListener {

	void onChanged(Robot world, Value value, Object data, long tick);
}
