package org.sytenia.api;

/**
 * A part that can be attached to a robot.
 */
public interface Marker {
}
