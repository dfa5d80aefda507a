package org.sytenia.api;

/**
 * A value kind fed from the robot.
 */
public interface Motor extends Output {
}
