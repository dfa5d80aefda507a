package org.sytenia.api;

/**
 * Receives a state for a robot.
 */
public interface Updater {

	void update(Robot robot, int state);
}
