package org.sytenia.api;

/**
 * A value the app writes to the robot.
 */
public interface Channel extends Value {
}
