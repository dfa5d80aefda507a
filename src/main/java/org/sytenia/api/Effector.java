package org.sytenia.api;

/**
 * A value kind the app writes to the robot.
 */
public interface Effector extends Channel {
}
