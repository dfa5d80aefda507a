package org.sytenia.api;

/**
 * A value fed from the robot.
 */
public interface Output extends Value {
}
