/*
 * A mutable pair of double coordinates that MoveController uses as a waypoint.
 */
package org.sytenia.studio.stack.hardware;

final class Point2D {
    double x;
    double y;

    Point2D(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
