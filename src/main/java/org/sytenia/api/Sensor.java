package org.sytenia.api;

/**
 * A value kind the app writes to the robot.
 */
public interface Sensor extends Channel {
}
