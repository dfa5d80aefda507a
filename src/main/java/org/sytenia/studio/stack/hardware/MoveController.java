/*
 * Drives a device to a target point and an optional final heading, as a state machine that
 * advances one step per update call. setTarget, setHeading and setDirection prepare the run, and
 * start resets the motion state and enters state 1. Each update reads position and heading from
 * device properties, gets a wheel pair from WheelPlanner and writes it back, until a step returns
 * true. The target, heading and orientation are kept across start and stop, so only their setters
 * change them. The planner's counters carry over between updates and are cleared only by
 * resetState.
 */
package org.sytenia.studio.stack.hardware;

import java.util.ArrayList;

final class MoveController {
    /**
     * -1 means no start point; update then aims from the sensed position instead.
     */
    private int startX = -1;
    private int startY = -1;
    /**
     * Holds Point2D waypoints; setTarget keeps exactly one.
     */
    private final ArrayList waypoints = new ArrayList();
    /**
     * -200 lies outside the -179..180 range that setHeading produces, so it marks that no final
     * heading was requested.
     */
    private int targetHeading = -200;
    /**
     * Last sensed position; stays at -1 until a non-negative reading arrives.
     */
    private int sensorX = -1;
    private int sensorY = -1;
    private int heading = -200;
    /**
     * Bearing in radians from the start or sensed point to the first waypoint, computed once per
     * run.
     */
    private double approachAngle = 0;
    private int waypointIndex;

    private boolean headingComputed;
    private int state;
    /**
     * Values 0 and 1 are driving modes passed to the planner, where 1 treats the rear as the
     * front; values 2 to 4 are heading-only runs.
     */
    private int orientation;

    private final WheelPlanner planner = new WheelPlanner();
    private HardwareItem device;

    MoveController(HardwareItem hardware) {
        device = hardware;
    }

    private void applyWheels(int[] wheels) {
        // wheels[0] and wheels[1] go to these two property ids in that order, the same as in
        // setWheels.
        device.setIntProperty(5242883, wheels[0]);
        device.setIntProperty(5242884, wheels[1]);
    }

    private void setWheels(int left, int right) {
        device.setIntProperty(5242883, left);
        device.setIntProperty(5242884, right);
    }

    private void resetState() {
        // The wheels are set to 0 first, so both start and stop halt any motion in progress.
        setWheels(0, 0);
        headingComputed = false;
        state = 0;
        sensorX = -1;
        sensorY = -1;
        heading = -200;
        approachAngle = 0;
        waypointIndex = 0;
        // Clears the planner's sign and retry counters so that a new run does not inherit an
        // earlier oscillation count.
        planner.reset();
    }

    void start() {
        resetState();
        // Enters state 1; while state is 0, update only reads the sensors.
        state = 1;
    }

    void setHeading(int value) {
        // Wraps by whole turns into -179..180, so 270 becomes -90 and -200 becomes 160, which
        // means the -200 sentinel cannot be set here.
        if (value < -179) {
            while (value < -179) {
                value += 360;
            }
        } else if (value > 180) {
            while (value > 180) {
                value -= 360;
            }
        }
        targetHeading = value;
    }

    void setTarget(int x, int y) {
        // Replaces any earlier waypoints with this one point.
        waypoints.clear();
        waypoints.add(new Point2D(x, y));
    }

    void stop() {
        resetState();
    }

    void setDirection(int direction) {
        // Values outside 0..4 are ignored and the previous orientation stays.
        if (direction >= 0) {
            if (direction <= 4) {
                orientation = direction;
                planner.setOrientation(direction);
            }
        }
    }

    // States: 1 face the first waypoint, 2 drive through the waypoints, 3 final approach,
    // 4 turn to the target heading, 5-7 turn to the target heading before driving.
    boolean update() {
        // Returns true only on the update that finishes the run, or when a move starts with no
        // waypoints.
        boolean done = false;
        // The same property id with index 0 and then 1 gives x and y; a negative reading keeps the
        // last known coordinate.
        int posX = device.getIntProperty(5242897, 0);
        int posY = device.getIntProperty(5242897, 1);
        if (posX >= 0) {
            sensorX = posX;
        }
        if (posY >= 0) {
            sensorY = posY;
        }
        // The heading is treated as degrees and converted with toRadians in each state.
        heading = device.getIntProperty(5242898);

        switch (state) {
            case 1:
                // Heading-only runs (orientations 2 to 4) need no waypoint.
                if (waypoints.isEmpty() && orientation < 2) {
                    state = 0;
                    return true;
                }
                double headingRad = Math.toRadians(heading);
                if (!headingComputed && orientation < 2) {
                    Point2D target = (Point2D) waypoints.get(0);
                    if (startX >= 0 && startY >= 0) {
                        approachAngle = Math.atan2(target.y - startY, target.x - startX);
                        headingComputed = true;
                    } else if (sensorX >= 0 && sensorY >= 0) {
                        approachAngle = Math.atan2(target.y - sensorY, target.x - sensorX);
                        headingComputed = true;
                    } else {
                        // With no position known yet, the robot spins with wheels 20 and -20 and
                        // returns false, then tries again on the next update.
                        setWheels(20, -20);
                        return false;
                    }
                }
                // Heading-only orientations leave without moving in this step; the next update
                // runs state 5, 6 or 7.
                if (orientation == 2) {
                    state = 5;
                    return false;
                }
                if (orientation == 3) {
                    state = 6;
                    return false;
                }
                if (orientation == 4) {
                    state = 7;
                    return false;
                }
                // null means the robot faces the waypoint within tolerance, so driving starts on
                // the next update while the wheels keep their last values.
                int[] alignWheels = planner.computeAlignWheels(headingRad, approachAngle);
                if (alignWheels == null) {
                    state = 2;
                    break;
                }
                applyWheels(alignWheels);
                break;
            case 2:
                Point2D wp = (Point2D) waypoints.get(waypointIndex);
                int[] curveWheels = planner.computeCurveWheels(sensorX, sensorY, Math.toRadians(heading), wp.x, wp.y);
                // null means this waypoint is reached; the wheels keep their last pair for one
                // more update while the next waypoint is taken.
                if (curveWheels == null) {
                    waypointIndex++;
                    if (waypointIndex == waypoints.size()) {
                        state = 3;
                    }
                    break;
                }
                applyWheels(curveWheels);
                break;
            case 3:
                // waypointIndex equals the list size here, so index minus one is the final
                // waypoint.
                Point2D last = (Point2D) waypoints.get(waypointIndex - 1);
                int[] approachWheels = planner.computeApproachWheels(sensorX, sensorY, Math.toRadians(heading), last.x, last.y);
                if (approachWheels == null) {
                    // Only a heading set through setHeading leads to the final turn; otherwise the
                    // run ends here.
                    if (targetHeading > -200) {
                        state = 4;
                    } else {
                        setWheels(0, 0);
                        state = 0;
                        done = true;
                    }
                    break;
                }
                applyWheels(approachWheels);
                break;
            case 4:
                double currentRad = Math.toRadians(heading);
                double targetRad = Math.toRadians(targetHeading);
                int[] turnWheels = planner.computeTurnWheels(currentRad, targetRad);
                if (turnWheels == null) {
                    setWheels(0, 0);
                    state = 0;
                    done = true;
                    break;
                }
                applyWheels(turnWheels);
                break;
            case 5:
                double currentRad2 = Math.toRadians(heading);
                double targetRad2 = Math.toRadians(targetHeading);
                // States 5 to 7 all move on to state 4, which finishes the turn with
                // computeTurnWheels.
                int[] headWheels = planner.computeAlignWheels(currentRad2, targetRad2);
                if (headWheels == null) {
                    state = 4;
                    break;
                }
                applyWheels(headWheels);
                break;
            case 6:
                double currentRad3 = Math.toRadians(heading);
                double targetRad3 = Math.toRadians(targetHeading);
                // true selects the planner's fixed positive-power turn, and false in state 7
                // selects the negative one.
                int[] sideWheels = planner.computeSideWheels(currentRad3, targetRad3, true);
                if (sideWheels == null) {
                    state = 4;
                    break;
                }
                applyWheels(sideWheels);
                break;
            case 7:
                double currentRad4 = Math.toRadians(heading);
                double targetRad4 = Math.toRadians(targetHeading);
                int[] otherWheels = planner.computeSideWheels(currentRad4, targetRad4, false);
                if (otherWheels == null) {
                    state = 4;
                    break;
                }
                applyWheels(otherWheels);
                break;
        }
        return done;
    }
}
