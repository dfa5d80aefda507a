package org.sytenia.api;

/**
 * One value slot of a robot: one or more entries of a property.
 */
public interface Value {

	boolean setInt(int value);

	boolean setFloat(float value);

	/** Writes the entries from index 0 and returns how many were written. */
	int writeInts(int[] values);

	boolean setIntAt(int index, int value);

	boolean setFloatAt(int index, float value);

	int getIntAt(int index);

	/** The first entry as an int. */
	int intValue2();

	/** The first entry as a float. */
	float floatValue2();

	/** Reads the entries from index 0 into values and returns how many were read. */
	int readInts(int[] values);

	/** True when the value was updated in the current tick. */
	boolean isDirty();
}
