/*
 * Turns heading and position errors into a pair of integer wheel values for MoveController, with
 * one method for each kind of move. Each method returns null when its target is reached or when a
 * counter decides to give up; otherwise it fills and returns the same two-element array. Angles
 * are in radians and pass through normalizeAngle, and turning power grows with the logarithm of
 * the error, with a floor of 18. The sign and count fields carry over between calls and are
 * cleared by reset.
 */
package org.sytenia.studio.stack.hardware;

final class WheelPlanner {
    int alignSign;
    int turnSign;
    int turnCount;
    int alignCount;
    int approachCount;
    int orientation;

    /**
     * Shared output buffer that each call overwrites, so callers must use the result before the
     * next call.
     */
    int[] wheels = new int[2];

    /**
     * straightGain drives align and side turns, turnGain the final turn, approachGain the approach
     * and curveGain the curve drive.
     */
    double straightGain = 30;
    double turnGain = 30;
    double approachGain = 30;
    int centerSpeed = 20;
    int maxSpeed = 20;
    double alignScale = 1.0;
    double curveGain = 35;

    // Wraps the angle by one full turn into about -pi..pi.
    double normalizeAngle(double angle) {
        // One wrap is enough when the input is the difference of two angles that each lie within
        // -pi..pi; larger inputs stay out of range, so 10 becomes about 3.72.
        if (angle > Math.PI) {
            angle -= 2 * Math.PI;
        } else if (angle < -Math.PI) {
            angle += 2 * Math.PI;
        }
        return angle;
    }

    void reset() {
        alignSign = 0;
        turnSign = 0;
        turnCount = 0;
        alignCount = 0;
        approachCount = 0;
    }

    void setOrientation(int direction) {
        // A value of 1 makes the approach, align and curve methods treat the rear as the front.
        orientation = direction;
    }

    int[] computeTurnWheels(double currentHeading, double targetHeading) {
        double delta = normalizeAngle(targetHeading - currentHeading);
        double absDelta = Math.abs(delta);

        // Dead band of 0.08 rad, about 4.6 degrees.
        if (absDelta < 0.08) {
            return null;
        }

        int sign = delta > 0 ? 1 : -1;
        // turnCount rises only on a sign reversal and is not cleared between reversals, so the
        // sixth reversal in a run ends the turn instead of letting it oscillate.
        if ((turnSign * sign) < 0 && ++turnCount > 5) {
            return null;
        }
        turnSign = sign;

        double power;
        if (delta > 0) {
            // For example, a delta of 1.0 gives 30*ln 2 = 20.79 and wheels -20 and 20, while a
            // delta of 0.2 gives 5.47, which is raised to the floor of 18.
            power = turnGain * Math.log(1 + absDelta);
            if (power < 18) {
                power = 18;
            }
        } else {
            power = -(turnGain * Math.log(1 + absDelta));
            if (power > -18) {
                power = -18;
            }
        }

        // The wheels get opposite signs, and the cast truncates toward zero.
        wheels[0] = -(int) power;
        wheels[1] = (int) power;
        return wheels;
    }

    int[] computeApproachWheels(double currentX, double currentY, double currentHeading, double targetX, double targetY) {
        double effectiveHeading = orientation == 1 ? currentHeading + Math.PI : currentHeading;
        double bearing = Math.atan2(targetY - currentY, targetX - currentX);
        double error = normalizeAngle(bearing - effectiveHeading);
        double absError = Math.abs(error);
        double dx = targetX - currentX;
        double dy = targetY - currentY;
        double distance = Math.sqrt(dx * dx + dy * dy);

        // Within 3 units the approach is done. Between 3 and 5 it allows five more calls before
        // giving up, and approachCount resets only when it gives up.
        if (distance < 3) {
            return null;
        }
        if (distance < 5) {
            if (++approachCount > 5) {
                approachCount = 0;
                return null;
            }
        }

        double correction;
        if (error > 0) {
            correction = approachGain * Math.log(1 + absError);
        } else {
            correction = -(approachGain * Math.log(1 + absError));
        }
        if (orientation == 1) {
            correction = -correction;
        }

        // The base speed is 15, plus or minus the correction. An error of 0.5 gives 30*ln 1.5 =
        // 12.16, truncated to 12, so the wheels are 3 and 27. With orientation 1 the correction
        // flips to -12, giving 27 and 3, and both are then negated to -27 and -3.
        wheels[0] = 15 - (int) correction;
        wheels[1] = (int) correction + 15;

        if (orientation == 1) {
            wheels[0] = -wheels[0];
            wheels[1] = -wheels[1];
        }

        return wheels;
    }

    int[] computeSideWheels(double currentHeading, double targetHeading, boolean rightSide) {
        double error = normalizeAngle(targetHeading - currentHeading);
        double absError = Math.abs(error);

        // Below 0.09 rad the turn is done; between 0.09 and 0.18 it also stops when the error has
        // crossed to the side opposite the turn direction.
        if (absError < 0.09) {
            return null;
        }
        if (absError < 0.18) {
            if (rightSide && error < 0) {
                return null;
            }
            if (!rightSide && error > 0) {
                return null;
            }
        }

        double power;
        // rightSide, not the sign of the error, fixes the power sign. With rightSide true the
        // wheels are always -power and +power with power at least 18, so an error of -1.0 still
        // gives -20 and 20.
        if (rightSide) {
            power = straightGain * Math.log(1 + absError);
            if (power < 18) {
                power = 18;
            }
        } else {
            power = -(straightGain * Math.log(1 + absError));
            if (power > -18) {
                power = -18;
            }
        }

        wheels[0] = -(int) power;
        wheels[1] = (int) power;
        return wheels;
    }

    int[] computeAlignWheels(double currentHeading, double targetHeading) {
        double effectiveHeading = orientation == 1 ? currentHeading + Math.PI : currentHeading;
        double error = normalizeAngle(targetHeading - effectiveHeading);
        double absError = Math.abs(error);

        if (absError < 0.09) {
            return null;
        }

        int sign = error > 0 ? 1 : -1;
        // Near the target, a sign change since the last call stops the turn instead of reversing
        // it.
        if (absError < 0.18 && (alignSign * sign) < 0) {
            return null;
        }
        alignSign = sign;

        double power;
        if (error > 0) {
            power = straightGain * Math.log(1 + absError);
            if (power < 18) {
                power = 18;
            }
        } else {
            power = -(straightGain * Math.log(1 + absError));
            if (power > -18) {
                power = -18;
            }
        }

        wheels[0] = -(int) power;
        wheels[1] = (int) power;
        return wheels;
    }

    int[] computeCurveWheels(double currentX, double currentY, double currentHeading, double targetX, double targetY) {
        double effectiveHeading = orientation == 1 ? currentHeading + Math.PI : currentHeading;
        double bearing = Math.atan2(targetY - currentY, targetX - currentX);
        double error = normalizeAngle(bearing - effectiveHeading);
        double absError = Math.abs(error);
        double dx = targetX - currentX;
        double dy = targetY - currentY;
        double distance = Math.sqrt(dx * dx + dy * dy);

        // Within 5 units the waypoint counts as reached. Between 5 and 10, it gives up after more
        // than ten calls and resets alignCount; at 10 or more, the count resets.
        if (distance < 5) {
            return null;
        }
        if (distance < 10) {
            if (++alignCount > 10) {
                alignCount = 0;
                return null;
            }
        } else {
            alignCount = 0;
        }

        double delta;
        // A heading within 0.01 rad drives both wheels at centerSpeed.
        if (absError < 0.01) {
            wheels[0] = centerSpeed;
            wheels[1] = centerSpeed;
        } else {
            // maxSpeed caps the base whenever absError is below 0.25. An error of 0.5 gives base
            // 19, delta 35*ln 1.5 = 14.19 and wheels 4 and 33. An error of 1.0 gives base 18.5,
            // delta 24.26 and wheels -5 and 42.
            double base = (18.0 + 0.5 / absError) * alignScale;
            if (base > maxSpeed) {
                base = maxSpeed;
            }
            if (error > 0) {
                delta = curveGain * Math.log(1 + absError);
            } else {
                delta = -(curveGain * Math.log(1 + absError));
            }
            if (orientation == 1) {
                delta = -delta;
            }
            wheels[0] = (int) (base - delta);
            wheels[1] = (int) (base + delta);
        }

        // With orientation 1, both wheels are negated here, after the delta was already negated
        // above.
        if (orientation == 1) {
            wheels[0] = -wheels[0];
            wheels[1] = -wheels[1];
        }

        return wheels;
    }
}
