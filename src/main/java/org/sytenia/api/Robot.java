package org.sytenia.api;

/**
 * One robot as the app sees it: its index, connection state, model code and value slots.
 */
public interface Robot {

	/** The robot index among the robots of its model. */
	int getWidth();

	/** The connection state (1 to 4 while known). */
	int getHeight();

	/** The model code. */
	int getCapacity();

	/** The value slot of a property id, or null. */
	Value getValue(int id);

	/** Resets the robot's slots. */
	void reset();
}
