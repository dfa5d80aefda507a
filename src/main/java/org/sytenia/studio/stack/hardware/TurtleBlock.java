/*
 * Drives a turtle robot hardware item by writing numeric property ids through the inherited
 * property setters, and returns CompletableTask objects that track each motion. Properties 9437184
 * to 9437187 are mirrored in local fields: the setters update the mirror before they delegate to
 * super, and the getters and the relative helpers (shift, rotate, offset) read the mirror. Each
 * direct motion method cancels the current motion, zeroes mode 9437191 and writes two speed
 * values, mostly with a count on 9437188. It then either stores a new task in currentMotion or
 * zeroes the outputs and returns null. A second slot, repeatMotion, serves the 9437187, 9437189
 * and 9437190 family, and onStart returns the mirrors, both tasks and the cached ports to their
 * defaults.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.api.Robot;
import org.sytenia.api.Value;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.block.hardware.turtle.TurtleResourceProvider;
import org.sytenia.studio.stack.graph.GraphModel;
import org.sytenia.studio.stack.graph.SensorGraphSource;
import org.sytenia.studio.stack.util.Rounding;

import sytenia.api.motion.StepConverter;
import school.hamster.android.stack.R;

/**
 * 거북이 로봇 하드웨어 모듈.
 */
public final class TurtleBlock extends HardwareItem {
    /**
     * These mirror properties 9437184, 9437185 and 9437187. setFloatProperty, setIntPropertyAt and
     * setIntProperty update them before delegating to super, and the property getters and shift
     * helpers read the mirror, not the port.
     */
    private float posX, posY, angle;
    /**
     * setFloatProperty and setIntProperty write only slot 0. setIntPropertyAt writes slots 0 to 2 and
     * ignores any other index.
     */
    private final int[] rgb = new int[3];
    /**
     * maxRpm starts at 60 and is restored to 60 by onStart. setSpeed keeps it positive, which
     * moveWithSpeed relies on because it divides by it.
     */
    private float maxRpm = 60.0f;

    /**
     * Output ports, looked up from the Robot data by onDataChanged; each stays null until data
     * arrives, which is why onStart checks every one before writing.
     */
    private Value resetPort;
    private Value posXPort;
    private Value posYPort;
    private Value rgbPort;
    private Value anglePort;
    private Value durationPort;
    private Value speedPort;
    private Value modePort;
    private Value lampPort;
    private Value blinkPort;
    private Value soundPort;
    private Value buzzerPort;

    /**
     * Sensor ports, cached the same way; in this class they are only handed out by getProperty and
     * never written.
     */
    private Value xSensorPort;
    private Value ySensorPort;
    private Value zSensorPort;
    private Value headingPort;
    private Value tiltPort;
    private Value rollPort;
    private Value bumpPort;
    private Value lightPort;
    private Value touchPort;
    private Value soundSensorPort;
    private Value distancePort;
    private Value temperaturePort;
    private Value humidityPort;
    private Value counterAPort;
    private Value counterBPort;
    private Value counterCPort;
    private Value counterDPort;

    /**
     * Task for the running motion. Each motion method that stores a task does so only after
     * cancelMotion has completed the previous one, so at most one is tracked.
     */
    private CompletableTask currentMotion;
    /**
     * Task started by startRepeatWith or moveWithSpeed; cancelRepeat completes it, independently
     * of currentMotion.
     */
    private CompletableTask repeatMotion;

    /**
     * Package-private, so instances come only from code in the same package.
     */
    TurtleBlock() {
    }

    /**
     * The field is cleared before complete() runs, so anything complete() triggers already sees no
     * current motion, and a second call finds null and does nothing.
     */
    private void cancelMotion() {
        CompletableTask motion = currentMotion;
        currentMotion = null;
        if (motion != null) {
            motion.complete();
        }
    }

    /**
     * Same pattern as cancelMotion for the repeat slot; startRepeatWith calls it first, so an old
     * repeat never stays tracked next to a new one.
     */
    private void cancelRepeat() {
        final CompletableTask task = repeatMotion;
        repeatMotion = null;
        if (task != null) {
            task.complete();
        }
    }

    /**
     * A zero delay writes nothing and returns null, though the old repeat is still cancelled.
     * Otherwise the count goes to 9437190, and a RepeatTask is kept only for a positive count:
     * repeat 3 with delay 1 writes 3 and returns a RepeatTask, while repeat 0 with delay 1 writes
     * 0 and returns null.
     */
    private CompletableTask startRepeatWith(int repeat, int delay) {
        CompletableTask repeatTask = null;
        cancelRepeat();
        if (delay != 0) {
            setIntProperty(9437190, repeat);
            if (repeat > 0) {
                repeatMotion = new RepeatTask(this, delay, repeat);
                repeatTask = repeatMotion;
            }
        }
        return repeatTask;
    }

    /**
     * Fixes the delay at 1, so the count is always written; setAngle, setSpeedLevel and
     * moveWithSpeed pass 0 to clear 9437190 and drop any repeat.
     */
    private CompletableTask startRepeat(int repeat) {
        return startRepeatWith(repeat, 1);
    }

    /**
     * Each step helper returns 0 when no StepConverter is attached, which sends the motion methods
     * that check for a positive count into their zeroing branch, so they return null.
     */
    private int stepsFromCm(float cm) {
        final StepConverter converter = getConverter();
        return converter == null ? 0 : converter.toSteps(cm);
    }

    private int stepsFromMm(float mm) {
        final StepConverter converter = getConverter();
        return converter == null ? 0 : converter.spinLeftSteps(mm);
    }

    private int stepsFromTurn(float turn) {
        final StepConverter converter = getConverter();
        return converter == null ? 0 : converter.spinRightSteps(turn);
    }

    private int stepsFromDegrees(float degrees) {
        final StepConverter converter = getConverter();
        return converter == null ? 0 : converter.pivotLeftSteps(degrees);
    }

    private int stepsFromRadians(float radians) {
        final StepConverter converter = getConverter();
        return converter == null ? 0 : converter.pivotRightSteps(radians);
    }

    /**
     * Unlike the step helpers, a missing converter here gives a speed of 0 instead of aborting;
     * timedArc and turnTimed still start a motion when their count is positive.
     */
    private float arcSpeed(float t, float radius) {
        final StepConverter converter = getConverter();
        return converter == null ? 0 : converter.mapSpeed(t, radius);
    }

    private int stepsForArc(float t, float radius) {
        StepConverter converter = getConverter();
        return converter == null ? 0 : converter.spinLeftStepsAdjusted(t, radius);
    }

    /**
     * arcRight passes its angle as radius and its radius as t, and they reach the converter in
     * that order.
     */
    private int stepsForCircle(float radius, float t) {
        StepConverter converter = getConverter();
        return converter == null ? 0 : converter.spinRightStepsAdjusted(radius, t);
    }

    /**
     * Reads the shared default from TurtleDefaultValues; no state of this instance affects it.
     */
    public float getSpacing() {
        return TurtleDefaultValues.getTurnAngle();
    }

    /**
     * Pushes one sample to each channel 0 to 7, then ticks the model; with no graph nothing is
     * recorded. Channels 2 to 4 come from getRed, getGreen and getBlue, which read indexes 0 to 2
     * of property 9437200 rather than the rgb mirror.
     */
    @Override
    public void onReset() {
        GraphModel model = getGraph();
        if (model != null) {
            model.addSample(0, getSensorX());
            model.addSample(1, getSensorY());
            model.addSample(2, getRed());
            model.addSample(3, getGreen());
            model.addSample(4, getBlue());
            model.addSample(5, getSensorZ());
            model.addSample(6, getHeading());
            model.addSample(7, getSound());
            model.tick();
        }
    }

    /**
     * Each call builds a new SensorGraphSource.
     */
    @Override
    protected GraphModel createGraph() {
        return new SensorGraphSource();
    }

    /**
     * Casts the object that getConverter returns, so the Robot and StepConverter views are one
     * object; a non-null data object that is not a Robot throws ClassCastException.
     */
    @Override
    public Robot getData() {
        return (Robot) getConverter();
    }

    /**
     * Indexed read for the mirrored ids. Scalar ids answer only index 0 and rgb only indexes 0 to
     * 2; every other index gives 0. Floats are truncated toward zero, so a posX of -2.7 reads as
     * -2. Other ids go to super.
     */
    @Override
    public int getIntProperty(int property, int index) {
        switch (property) {
            case 9437184:
                return index == 0 ? (int) posX : 0;
            case 9437185:
                return index == 0 ? (int) posY : 0;
            case 9437186:
                return (index >= 0 && index < 3) ? rgb[index] : 0;
            case 9437187:
                return index == 0 ? (int) angle : 0;
            default:
                return super.getIntProperty(property, index);
        }
    }

    /**
     * Maps each id to the port cached by onDataChanged; ids outside the switch, such as 9437196,
     * return null, and every port is null before data arrives.
     */
    @Override
    public Value getProperty(int property) {
        switch (property) {
            case 9437184:
                return posXPort;
            case 9437185:
                return posYPort;
            case 9437186:
                return rgbPort;
            case 9437187:
                return anglePort;
            case 9437188:
                return durationPort;
            case 9437189:
                return speedPort;
            case 9437190:
                return resetPort;
            case 9437191:
                return modePort;
            case 9437192:
                return lampPort;
            case 9437193:
                return blinkPort;
            case 9437194:
                return soundPort;
            case 9437195:
                return buzzerPort;

            case 9437197:
                return xSensorPort;
            case 9437198:
                return ySensorPort;
            case 9437199:
                return zSensorPort;
            case 9437200:
                return headingPort;
            case 9437201:
                return tiltPort;
            case 9437202:
                return rollPort;
            case 9437203:
                return bumpPort;
            case 9437204:
                return lightPort;
            case 9437205:
                return touchPort;
            case 9437206:
                return soundSensorPort;
            case 9437207:
                return distancePort;
            case 9437208:
                return temperaturePort;
            case 9437209:
                return humidityPort;

            case 9437210:
                return counterAPort;
            case 9437211:
                return counterBPort;
            case 9437212:
                return counterCPort;
            case 9437213:
                return counterDPort;

            default:
                return null;
        }
    }

    /**
     * The converter derives the count from angle and radius. turn goes to 9437184, spacing to
     * 9437185 and the count to 9437188, and ReadyResetTask1 tracks the motion.
     */
    public CompletableTask arcForward(float angle, float radius, float spacing) {
        cancelMotion();
        setIntProperty(9437191, 0);

        // A negative radius forces the angle to 0 before the count is computed.
        if (radius < 0.0f) {
            angle = 0;
        }

        float turn = arcSpeed(spacing, radius);
        // The sign moves from angle onto both speeds, so the count is built from the magnitude:
        // angle -90 with spacing 30 becomes angle 90 with spacing -30 and turn negated.
        if (angle < 0) {
            angle = -angle;
            spacing = -spacing;
            turn = -turn;
        }

        int time = stepsForArc(angle, radius);
        if (time > 0) {
            setFloatProperty(9437184, turn);
            setFloatProperty(9437185, spacing);
            setIntProperty(9437188, time);
            currentMotion = new ReadyResetTask1(this);
            return currentMotion;
        }

        // A count of zero or less, including the case with no converter, leaves all three outputs
        // at 0 and currentMotion null, since cancelMotion already cleared it.
        setIntProperty(9437184, 0);
        setIntProperty(9437185, 0);
        setIntProperty(9437188, 0);
        return null;
    }

    /**
     * The count is taken as given; a non-positive time or a negative radius aborts. The speeds are
     * arcSpeed(spacing, radius) on 9437184 and spacing on 9437185.
     */
    public CompletableTask timedArc(int time, float radius, float spacing) {
        cancelMotion();
        setIntProperty(9437191, 0);

        if (time > 0 && radius >= 0) {
            setFloatProperty(9437184, arcSpeed(spacing, radius));
            setFloatProperty(9437185, spacing);
            setIntProperty(9437188, time);
            currentMotion = new ReadyResetTask2(this);
            return currentMotion;
        }

        setIntProperty(9437184, 0);
        setIntProperty(9437185, 0);
        setIntProperty(9437188, 0);
        return null;
    }

    /**
     * Clears the shared TurtleResourceProvider instance; the mirrors, tasks and ports of this
     * object are left as they are.
     */
    @Override
    public void reset() {
        TurtleResourceProvider.clearInstance();
    }

    /**
     * Writes the same value to both speeds through setPosition.
     */
    public void setBoth(float value) {
        setPosition(value, value);
    }

    /**
     * Cancels the motion and zeroes 9437188 and the mode before the two writes, so the values take
     * effect with no task tracking them.
     */
    public void setPosition(float x, float y) {
        cancelMotion();
        setIntProperty(9437188, 0);
        setIntProperty(9437191, 0);
        setFloatProperty(9437184, x);
        setFloatProperty(9437185, y);
    }

    /**
     * A null Robot leaves the previously cached ports in place; otherwise every port is looked up
     * again.
     */
    @Override
    protected void onDataChanged(Robot data) {
        if (data != null) {
            posXPort = data.getValue(9437184);
            posYPort = data.getValue(9437185);
            rgbPort = data.getValue(9437186);
            anglePort = data.getValue(9437187);
            durationPort = data.getValue(9437188);
            speedPort = data.getValue(9437189);
            resetPort = data.getValue(9437190);
            modePort = data.getValue(9437191);
            lampPort = data.getValue(9437192);
            blinkPort = data.getValue(9437193);
            soundPort = data.getValue(9437194);
            buzzerPort = data.getValue(9437195);

            xSensorPort = data.getValue(9437197);
            ySensorPort = data.getValue(9437198);
            zSensorPort = data.getValue(9437199);
            headingPort = data.getValue(9437200);
            tiltPort = data.getValue(9437201);
            rollPort = data.getValue(9437202);
            bumpPort = data.getValue(9437203);
            lightPort = data.getValue(9437204);
            touchPort = data.getValue(9437205);
            soundSensorPort = data.getValue(9437206);
            distancePort = data.getValue(9437207);
            temperaturePort = data.getValue(9437208);
            humidityPort = data.getValue(9437209);

            counterAPort = data.getValue(9437210);
            counterBPort = data.getValue(9437211);
            counterCPort = data.getValue(9437212);
            counterDPort = data.getValue(9437213);
        }
    }

    /**
     * For 9437186 the cast truncates into rgb[0], so 12.9 stores 12. Ids outside the mirror only
     * reach super. The mirror is updated before super runs, whatever super returns.
     */
    @Override
    public boolean setFloatProperty(int property, float value) {
        switch (property) {
            case 9437184:
                posX = value;
                break;
            case 9437185:
                posY = value;
                break;
            case 9437186:
                rgb[0] = (int) value;
                break;
            case 9437187:
                angle = value;
                break;
            default:
                break;
        }
        return super.setFloatProperty(property, value);
    }

    /**
     * Indexes outside the mirror ranges skip the local update but still go to super, so super
     * decides what an index such as 5 means.
     */
    @Override
    public boolean setIntPropertyAt(int property, int index, int value) {
        switch (property) {
            case 9437184:
                if (index == 0) {
                    posX = value;
                }
                break;
            case 9437185:
                if (index == 0) {
                    posY = value;
                }
                break;
            case 9437186:
                if (index >= 0 && index < 3) {
                    rgb[index] = value;
                }
                break;
            case 9437187:
                if (index == 0) {
                    angle = value;
                }
                break;
            default:
                break;
        }
        return super.setIntPropertyAt(property, index, value);
    }

    /**
     * Non-indexed read; for rgb it answers with slot 0 only, and the float mirrors are truncated.
     */
    @Override
    public int getIntProperty(int property) {
        switch (property) {
            case 9437184:
                return (int) posX;
            case 9437185:
                return (int) posY;
            case 9437186:
                return rgb[0];
            case 9437187:
                return (int) angle;
            default:
                return super.getIntProperty(property);
        }
    }

    @Override
    public String getName() {
        return "kr.robomation.physical.turtle";
    }

    /**
     * Countdown form: 9437188 is zeroed up front and never set, and
     * Rounding.roundTimes50(arc_angle) becomes the count that CountdownResetTask1 holds. On abort
     * only the speeds need zeroing, because 9437188 is already 0.
     */
    public CompletableTask arcBackward(float arc_angle, float radius, float spacing) {
        cancelMotion();
        setIntProperty(9437188, 0);
        setIntProperty(9437191, 0);
        int time = Rounding.roundTimes50(arc_angle);
        if (time > 0 && radius >= 0) {
            setFloatProperty(9437184, arcSpeed(spacing, radius));
            setFloatProperty(9437185, spacing);
            currentMotion = new CountdownResetTask1(this, time);
            return currentMotion;
        }

        setIntProperty(9437184, 0);
        setIntProperty(9437185, 0);
        return null;
    }

    /**
     * The same duration goes to both speeds for time counts on 9437188.
     */
    public CompletableTask moveTimed(int time, float duration) {
        cancelMotion();
        setIntProperty(9437191, 0);
        if (time > 0) {
            setFloatProperty(9437184, duration);
            setFloatProperty(9437185, duration);
            setIntProperty(9437188, time);
            currentMotion = new ReadyResetTask3(this);
            return currentMotion;
        }

        setIntProperty(9437184, 0);
        setIntProperty(9437185, 0);
        setIntProperty(9437188, 0);
        return null;
    }

    /**
     * Like timedArc with the speeds swapped: spacing on 9437184 and the arcSpeed result on
     * 9437185.
     */
    public CompletableTask turnTimed(int time, float radius, float spacing) {
        cancelMotion();
        setIntProperty(9437191, 0);
        if (time > 0 && radius >= 0) {
            float turn = arcSpeed(spacing, radius);
            setFloatProperty(9437184, spacing);
            setFloatProperty(9437185, turn);
            setIntProperty(9437188, time);
            currentMotion = new ReadyResetTask4(this);
            return currentMotion;
        }

        setIntProperty(9437184, 0);
        setIntProperty(9437185, 0);
        setIntProperty(9437188, 0);
        return null;
    }

    /**
     * The relative forms add to the last value written through this class, read from the mirror
     * and not from a port.
     */
    public void shiftBoth(float value) {
        setPosition(posX + value, posY + value);
    }

    public void shiftPosition(float x, float y) {
        setPosition(posX + x, posY + y);
    }

    /**
     * Each channel goes through setIntPropertyAt separately, so the mirror and super see three writes.
     */
    public void setRgb(int r, int g, int b) {
        setIntPropertyAt(9437186, 0, r);
        setIntPropertyAt(9437186, 1, g);
        setIntPropertyAt(9437186, 2, b);
    }

    /**
     * Whole-value write for the mirror; for rgb only slot 0 changes, and slots 1 and 2 keep their
     * values.
     */
    @Override
    public boolean setIntProperty(int type, int value) {
        switch (type) {
            case 9437184:
                posX = value;
                break;
            case 9437185:
                posY = value;
                break;
            case 9437186:
                rgb[0] = value;
                break;
            case 9437187:
                angle = value;
                break;
            default:
                break;
        }
        return super.setIntProperty(type, value);
    }

    /**
     * Returns the mirror without rounding for posX, posY and angle, and rgb slot 0 widened to
     * float.
     */
    @Override
    public float getFloatProperty(int property) {
        switch (property) {
            case 9437184:
                return posX;
            case 9437185:
                return posY;
            case 9437186:
                return rgb[0];
            case 9437187:
                return angle;
            default:
                return super.getFloatProperty(property);
        }
    }

    @Override
    public int getType() {
        return 521;
    }

    /**
     * The sign is folded into duration before the converter turns the distance into steps, so
     * turnForward(-5, 20) uses the steps for 5 with both speeds at -20.
     */
    public CompletableTask turnForward(float distance, float duration) {
        cancelMotion();
        setIntProperty(9437191, 0);

        if (distance < 0.0f) {
            distance = -distance;
            duration = -duration;
        }

        int step = stepsFromCm(distance);
        if (step > 0) {
            setFloatProperty(9437184, duration);
            setFloatProperty(9437185, duration);
            setIntProperty(9437188, step);
            currentMotion = new ReadyResetTask5(this);
            return currentMotion;
        }

        setIntProperty(9437184, 0);
        setIntProperty(9437185, 0);
        setIntProperty(9437188, 0);
        return null;
    }

    /**
     * Rounds the angle to an int count and reuses timedArc, so values that round to 0 or below
     * abort there.
     */
    public CompletableTask moveArcCm(float angle, float radius, float spacing) {
        return timedArc(Rounding.round(angle), radius, spacing);
    }

    /**
     * Both speeds get -radius, so a positive radius writes negative values to both ids.
     */
    public CompletableTask turnLeft(int time, float radius) {
        cancelMotion();
        setIntProperty(9437191, 0);
        if (time > 0) {
            setFloatProperty(9437184, -radius);
            setFloatProperty(9437185, -radius);
            setIntProperty(9437188, time);
            currentMotion = new ReadyResetTask6(this);
            return currentMotion;
        }

        setIntProperty(9437184, 0);
        setIntProperty(9437185, 0);
        setIntProperty(9437188, 0);
        return null;
    }

    /**
     * Clears 9437187 and 9437189 before starting the repeat; a period of 0 leaves 9437190
     * untouched and returns null, though any earlier repeat is still cancelled.
     */
    public CompletableTask setColorTimed(int time, int period) {
        setIntProperty(9437187, 0);
        setIntProperty(9437189, 0);
        return startRepeatWith(time, period);
    }

    /**
     * Like setPosition but writes only 9437184; 9437185 keeps its last value.
     */
    public void setPositionX(float x) {
        cancelMotion();
        setIntProperty(9437188, 0);
        setIntProperty(9437191, 0);
        setFloatProperty(9437184, x);
    }

    /**
     * Adds the offsets to the mirrored channels and writes all three back, so rgb {10, 20, 30}
     * with offsets 5, 0, -5 becomes 15, 20, 25; this method applies no clamping.
     */
    public void setRgbOffset(int dr, int dg, int db) {
        setRgb(rgb[0] + dr, rgb[1] + dg, rgb[2] + db);
    }

    /**
     * Countdown form of moveTimed: both speeds at duration, with the count from
     * Rounding.roundTimes50(distance) held by CountdownResetTask2.
     */
    public CompletableTask moveLinear(float distance, float duration) {
        cancelMotion();
        setIntProperty(9437188, 0);
        setIntProperty(9437191, 0);
        int time = Rounding.roundTimes50(distance);
        if (time > 0) {
            setFloatProperty(9437184, duration);
            setFloatProperty(9437185, duration);
            currentMotion = new CountdownResetTask2(this, time);
            return currentMotion;
        }
        setIntProperty(9437184, 0);
        setIntProperty(9437185, 0);
        return null;
    }

    /**
     * Same sign handling as arcForward, but the speeds are swapped (spacing on 9437184, turn on
     * 9437185) and stepsForCircle gives the count.
     */
    public CompletableTask arcRight(float angle, float radius, float spacing) {
        cancelMotion();
        setIntProperty(9437191, 0);

        if (radius < 0.0f) {
            angle = 0;
        }

        float turn = arcSpeed(spacing, radius);
        if (angle < 0) {
            angle = -angle;
            spacing = -spacing;
            turn = -turn;
        }

        int step = stepsForCircle(angle, radius);
        if (step > 0) {
            setFloatProperty(9437184, spacing);
            setFloatProperty(9437185, turn);
            setIntProperty(9437188, step);
            currentMotion = new ReadyResetTask7(this);
            return currentMotion;
        }

        setIntProperty(9437184, 0);
        setIntProperty(9437185, 0);
        setIntProperty(9437188, 0);
        return null;
    }

    /**
     * The motion is cancelled and the speeds and 9437188 are zeroed before dispatch. Only the
     * listed modes get a ReadyStatusWaitTask. Any other mode returns null, since cancelMotion cleared
     * currentMotion, yet the mode is still written to 9437191.
     */
    public CompletableTask setMode(int mode) {
        cancelMotion();
        setIntProperty(9437184, 0);
        setIntProperty(9437185, 0);
        setIntProperty(9437188, 0);
        switch (mode) {
            case 20:
            case 30:
            case 40:
            case 50:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 71:
            case 73:
            case 75:
            case 77:
                currentMotion = new ReadyStatusWaitTask(this);
                break;
            default:
                break;
        }
        setIntProperty(9437191, mode);
        return currentMotion;
    }

    /**
     * Opposite speeds: -radius on 9437184 and radius on 9437185.
     */
    public CompletableTask pivot(int time, float radius) {
        cancelMotion();
        setIntProperty(9437191, 0);
        if (time > 0) {
            setFloatProperty(9437184, -radius);
            setFloatProperty(9437185, radius);
            setIntProperty(9437188, time);
            currentMotion = new ReadyResetTask8(this);
            return currentMotion;
        }

        setIntProperty(9437184, 0);
        setIntProperty(9437185, 0);
        setIntProperty(9437188, 0);
        return null;
    }

    /**
     * Adds to the mirrored 9437184 value and writes it through setPositionX, so it also cancels
     * the current motion.
     */
    public void rotateTo(float value) {
        setPositionX(posX + value);
    }

    @Override
    public int getVariant() {
        return R.drawable.ic_robomation_turtle;
    }

    /**
     * Rounds distance to a count for moveTimed.
     */
    public CompletableTask moveOffset(float distance, float duration) {
        return moveTimed(Rounding.round(distance), duration);
    }

    /**
     * Countdown form of turnTimed: it also requires radius >= 0, and CountdownResetTask3 holds the
     * count.
     */
    public CompletableTask arcTurn(float angle, float radius, float spacing) {
        cancelMotion();
        setIntProperty(9437188, 0);
        setIntProperty(9437191, 0);
        int step = Rounding.roundTimes50(angle);
        if (step > 0 && radius >= 0) {
            float turn = arcSpeed(spacing, radius);
            setFloatProperty(9437184, spacing);
            setFloatProperty(9437185, turn);
            currentMotion = new CountdownResetTask3(this, step);
            return currentMotion;
        }
        setIntProperty(9437184, 0);
        setIntProperty(9437185, 0);
        return null;
    }

    /**
     * The reverse of pivot: radius on 9437184 and -radius on 9437185.
     */
    public CompletableTask pivotBack(int time, float radius) {
        cancelMotion();
        setIntProperty(9437191, 0);
        if (time > 0) {
            setFloatProperty(9437184, radius);
            setFloatProperty(9437185, -radius);
            setIntProperty(9437188, time);
            currentMotion = new ReadyResetTask9(this);
            return currentMotion;
        }

        setIntProperty(9437184, 0);
        setIntProperty(9437185, 0);
        setIntProperty(9437188, 0);
        return null;
    }

    /**
     * Writes only 9437185, after it stops the motion and zeroes 9437188 and the mode.
     */
    public void setPositionY(float y) {
        cancelMotion();
        setIntProperty(9437188, 0);
        setIntProperty(9437191, 0);
        setFloatProperty(9437185, y);
    }

    /**
     * Writes the count to 9437193 directly, with no task and no motion cancel.
     */
    public void setLoopCount(int count) {
        setIntProperty(9437193, count);
    }

    @Override
    public int getCategory() {
        return R.string.category_turtle;
    }

    /**
     * Same step count as turnForward, but both speeds are negated after the sign fold, so
     * turnInPlace(-5, 20) writes 20 to both ids.
     */
    public CompletableTask turnInPlace(float distance, float duration) {
        cancelMotion();
        setIntProperty(9437191, 0);

        if (distance < 0.0f) {
            distance = -distance;
            duration = -duration;
        }

        int step = stepsFromCm(distance);
        if (step > 0) {
            setFloatProperty(9437184, -duration);
            setFloatProperty(9437185, -duration);
            setIntProperty(9437188, step);
            currentMotion = new ReadyResetTask10(this);
            return currentMotion;
        }

        setIntProperty(9437184, 0);
        setIntProperty(9437185, 0);
        setIntProperty(9437188, 0);
        return null;
    }

    /**
     * Rounds distance to turnTimed's count, then passes duration as its radius and radius as its
     * spacing.
     */
    public CompletableTask arcOffset(float distance, float duration, float radius) {
        return turnTimed(Rounding.round(distance), duration, radius);
    }

    /**
     * Writes 0 to 9437184 and radius to 9437185, so only one of the two speeds is non-zero.
     */
    public CompletableTask moveSide(int time, float radius) {
        cancelMotion();
        setIntProperty(9437191, 0);
        if (time > 0) {
            setIntProperty(9437184, 0);
            setFloatProperty(9437185, radius);
            setIntProperty(9437188, time);
            currentMotion = new ReadyResetTask11(this);
            return currentMotion;
        }

        setIntProperty(9437184, 0);
        setIntProperty(9437185, 0);
        setIntProperty(9437188, 0);
        return null;
    }

    /**
     * Relative to the mirrored 9437185 value, and it cancels the motion through setPositionY.
     */
    public void shiftPositionY(float value) {
        setPositionY(posY + value);
    }

    /**
     * Same brightness on all three channels, written one channel at a time through setRgb.
     */
    public void setGray(int brightness) {
        setRgb(brightness, brightness, brightness);
    }

    /**
     * Countdown form with both speeds at -duration.
     */
    public CompletableTask moveSpin(float distance, float duration) {
        cancelMotion();
        setIntProperty(9437188, 0);
        setIntProperty(9437191, 0);
        int time = Rounding.roundTimes50(distance);
        if (time > 0) {
            setFloatProperty(9437184, -duration);
            setFloatProperty(9437185, -duration);
            currentMotion = new CountdownResetTask4(this, time);
            return currentMotion;
        }
        setIntProperty(9437184, 0);
        setIntProperty(9437185, 0);
        return null;
    }

    /**
     * Counterpart of moveSide: radius on 9437184 and 0 on 9437185.
     */
    public CompletableTask turnSide(int time, float radius) {
        cancelMotion();
        setIntProperty(9437191, 0);
        if (time > 0) {
            setFloatProperty(9437184, radius);
            setIntProperty(9437185, 0);
            setIntProperty(9437188, time);
            currentMotion = new ReadyResetTask12(this);
            return currentMotion;
        }

        setIntProperty(9437184, 0);
        setIntProperty(9437185, 0);
        setIntProperty(9437188, 0);
        return null;
    }

    /**
     * Resets the local state, then cancels both tasks, then writes defaults to the ports that
     * exist. The port writes go straight to the Value objects and bypass setIntProperty and super,
     * so the mirror zeroing above keeps the getters consistent. Lamp and blink start at 5 and
     * sound at 1, not 0.
     */
    @Override
    public void onStart() {
        posX = 0.0f;
        posY = 0.0f;
        rgb[0] = 0;
        rgb[1] = 0;
        rgb[2] = 0;
        angle = 0.0f;
        maxRpm = 60.0f;
        cancelMotion();
        cancelRepeat();
        // Ports stay null until onDataChanged has seen data, hence each check.
        if (posXPort != null) {
            posXPort.setInt(0);
        }
        if (posYPort != null) {
            posYPort.setInt(0);
        }
        if (rgbPort != null) {
            rgbPort.writeInts(rgb);
        }
        if (anglePort != null) {
            anglePort.setInt(0);
        }
        if (durationPort != null) {
            durationPort.setInt(0);
        }
        if (speedPort != null) {
            speedPort.setInt(0);
        }
        if (resetPort != null) {
            resetPort.setInt(0);
        }
        if (modePort != null) {
            modePort.setInt(0);
        }
        if (lampPort != null) {
            lampPort.setInt(5);
        }
        if (blinkPort != null) {
            blinkPort.setInt(5);
        }
        if (soundPort != null) {
            soundPort.setInt(1);
        }
        if (buzzerPort != null) {
            buzzerPort.setInt(0);
        }
    }

    /**
     * setAngle and setSpeedLevel each zero the other's id first, so after either call at most one
     * of 9437187 and 9437189 holds a non-zero value from these setters.
     */
    public void setAngle(float value) {
        setIntProperty(9437189, 0);
        startRepeat(0);
        setFloatProperty(9437187, value);
    }

    /**
     * Counterpart of setAngle: zeroes 9437187 and drops any repeat before it writes the level.
     */
    public void setSpeedLevel(int level) {
        setIntProperty(9437187, 0);
        startRepeat(0);
        setIntProperty(9437189, level);
    }

    /**
     * Adds to the mirrored angle and goes through setAngle, so it also clears 9437189 and the
     * repeat.
     */
    public void rotate(float value) {
        setAngle(angle + value);
    }

    /**
     * Rounds value to a count for turnLeft.
     */
    public CompletableTask moveRotated(float value, float duration) {
        return turnLeft(Rounding.round(value), duration);
    }

    /**
     * Repeat with period 1, so the count is always written to 9437190.
     */
    public CompletableTask repeatWith(int count) {
        return setColorTimed(count, 1);
    }

    /**
     * Both branches run only when duration and maxRpm are positive. With time > 0, duration 2 at
     * maxRpm 60 gives 2 * 60 * 1000 / 60 = 2000 ms, of which 1900 go to the main steps and 100 to
     * the pause. A span of exactly 100 ms keeps no pause, because the test is strictly greater.
     * With time <= 0, a CountdownTask is built from duration * 60 / maxRpm, which is 2 for the same
     * inputs.
     */
    public CompletableTask moveWithSpeed(int time, float duration) {
        setIntProperty(9437187, 0);
        // Cancels any repeat and writes 0 to 9437190 before a new repeat task may be stored below,
        // which is why repeatMotion is assigned directly.
        startRepeat(0);
        if (duration > 0.0f && maxRpm > 0.0f) {
            if (time > 0) {
                float millis = duration * 60.0f * 1000.0f / maxRpm;
                // keep a short pause at the end when the span is long enough
                int pause;
                if (millis > 100.0f) {
                    pause = 100;
                } else {
                    pause = 0;
                }
                int steps = Rounding.roundDiv20(millis - pause);
                if (steps > 0) {
                    setIntProperty(9437189, time);
                    int pauseSteps = Rounding.roundDiv20(pause);
                    repeatMotion = new TwoPhaseTimerTask(this, steps, pauseSteps);
                    return repeatMotion;
                }
            } else {
                // The rpm-only form has no pause and writes 0 to 9437189 before it keeps the
                // CountdownTask.
                int steps = Rounding.roundTimes50(duration * 60.0f / maxRpm);
                if (steps > 0) {
                    setIntProperty(9437189, 0);
                    repeatMotion = new CountdownTask(this, steps);
                    return repeatMotion;
                }
            }
        }
        // Reached when an input is not positive or a computed count rounds to 0 or below; 9437189
        // is cleared and no repeat is kept.
        setIntProperty(9437189, 0);
        return null;
    }

    /**
     * The converter's spinLeftSteps gives steps from the magnitude; after the sign fold the speeds
     * are -duration and duration.
     */
    public CompletableTask spinLeft(float distance, float duration) {
        cancelMotion();
        setIntProperty(9437191, 0);

        if (distance < 0.0f) {
            distance = -distance;
            duration = -duration;
        }

        int time = stepsFromMm(distance);
        if (time > 0) {
            setFloatProperty(9437184, -duration);
            setFloatProperty(9437185, duration);
            setIntProperty(9437188, time);
            currentMotion = new ReadyResetTask13(this);
            return currentMotion;
        }

        setIntProperty(9437184, 0);
        setIntProperty(9437185, 0);
        setIntProperty(9437188, 0);
        return null;
    }

    /**
     * Zeroes the count, the mode and both speeds after cancelling; the repeat task and ids 9437187
     * and 9437189 are not touched.
     */
    public void stopAll() {
        cancelMotion();
        setIntProperty(9437188, 0);
        setIntProperty(9437191, 0);
        setIntProperty(9437184, 0);
        setIntProperty(9437185, 0);
    }

    /**
     * Non-positive values are ignored, so maxRpm stays above 0 for the division in moveWithSpeed.
     */
    public void setSpeed(float value) {
        if (value > 0) {
            maxRpm = value;
        }
    }

    /**
     * Reads 9437197 through the inherited getter, since sensor ids are not mirrored.
     */
    public int getSensorX() {
        return getIntProperty(9437197);
    }

    /**
     * Clamps at 1: maxRpm 60 with value -100 gives -40, so 1 is set. NaN fails the < test and goes
     * to setSpeed, which drops it.
     */
    public void accelerate(float value) {
        float speed = maxRpm + value;
        setSpeed(!(speed < 1.0f) ? speed : 1.0f);
    }

    /**
     * Countdown form with opposite speeds, -duration and duration.
     */
    public CompletableTask arcRotate(float distance, float duration) {
        cancelMotion();
        setIntProperty(9437188, 0);
        setIntProperty(9437191, 0);
        int time = Rounding.roundTimes50(distance);
        if (time > 0) {
            setFloatProperty(9437184, -duration);
            setFloatProperty(9437185, duration);
            currentMotion = new CountdownResetTask5(this, time);
            return currentMotion;
        }
        setIntProperty(9437184, 0);
        setIntProperty(9437185, 0);
        return null;
    }

    public int getSensorY() {
        return getIntProperty(9437199);
    }

    /**
     * Rounds the angle to a count for pivot.
     */
    public CompletableTask moveAxis(float angle, float duration) {
        return pivot(Rounding.round(angle), duration);
    }

    /**
     * Indexed read of 9437200; it falls through to super because 9437200 is not mirrored.
     */
    public int getRed() {
        return getIntProperty(9437200, 0);
    }

    /**
     * The converter's spinRightSteps gives steps from the magnitude; duration and -duration go to
     * the two ids.
     */
    public CompletableTask moveBy(float distance, float duration) {
        cancelMotion();
        setIntProperty(9437191, 0);

        if (distance < 0.0f) {
            distance = -distance;
            duration = -duration;
        }

        int time = stepsFromTurn(distance);
        if (time > 0) {
            setFloatProperty(9437184, duration);
            setFloatProperty(9437185, -duration);
            setIntProperty(9437188, time);
            currentMotion = new ReadyResetTask14(this);
            return currentMotion;
        }

        setIntProperty(9437184, 0);
        setIntProperty(9437185, 0);
        setIntProperty(9437188, 0);
        return null;
    }

    public int getGreen() {
        return getIntProperty(9437200, 1);
    }

    /**
     * Countdown form with duration on 9437184 and -duration on 9437185.
     */
    public CompletableTask arcMove(float distance, float duration) {
        cancelMotion();
        setIntProperty(9437188, 0);
        setIntProperty(9437191, 0);
        int time = Rounding.roundTimes50(distance);
        if (time > 0) {
            setFloatProperty(9437184, duration);
            setFloatProperty(9437185, -duration);
            currentMotion = new CountdownResetTask6(this, time);
            return currentMotion;
        }
        setIntProperty(9437184, 0);
        setIntProperty(9437185, 0);
        return null;
    }

    public int getBlue() {
        return getIntProperty(9437200, 2);
    }

    /**
     * Rounds value to a count for pivotBack.
     */
    public CompletableTask pivotBackFor(float value, float duration) {
        return pivotBack(Rounding.round(value), duration);
    }

    public int getSensorZ() {
        return getIntProperty(9437201);
    }

    /**
     * Only 9437185 gets a speed (duration, with 0 on 9437184), and pivotLeftSteps on the magnitude
     * gives the steps.
     */
    public CompletableTask moveTurn(float degrees, float duration) {
        cancelMotion();
        setIntProperty(9437191, 0);

        if (degrees < 0.0f) {
            degrees = -degrees;
            duration = -duration;
        }

        int time = stepsFromDegrees(degrees);
        if (time > 0) {
            setIntProperty(9437184, 0);
            setFloatProperty(9437185, duration);
            setIntProperty(9437188, time);
            currentMotion = new ReadyResetTask15(this);
            return currentMotion;
        }

        setIntProperty(9437184, 0);
        setIntProperty(9437185, 0);
        setIntProperty(9437188, 0);

        return null;
    }

    public int getHeading() {
        return getIntProperty(9437202);
    }

    /**
     * Countdown form with 0 on 9437184 and duration on 9437185.
     */
    public CompletableTask moveAhead(float cm, float duration) {
        cancelMotion();
        setIntProperty(9437188, 0);
        setIntProperty(9437191, 0);
        int time = Rounding.roundTimes50(cm);
        if (time > 0) {
            setIntProperty(9437184, 0);
            setFloatProperty(9437185, duration);
            currentMotion = new CountdownResetTask7(this, time);
            return currentMotion;
        }
        setIntProperty(9437184, 0);
        setIntProperty(9437185, 0);
        return null;
    }

    /**
     * Rounds the angle to a count for moveSide.
     */
    public CompletableTask moveSide2(float angle, float duration) {
        return moveSide(Rounding.round(angle), duration);
    }

    /**
     * Reports only whether 9437203 was updated, through the inherited isPropertyUpdated; the port
     * value itself is not read.
     */
    public boolean isBumped() {
        return isPropertyUpdated(9437203);
    }

    /**
     * Speed duration on 9437184 and 0 on 9437185, with steps from pivotRightSteps on the
     * magnitude.
     */
    public CompletableTask moveLeft(float radians, float duration) {
        cancelMotion();
        setIntProperty(9437191, 0);

        if (radians < 0.0f) {
            radians = -radians;
            duration = -duration;
        }

        int time = stepsFromRadians(radians);
        if (time > 0) {
            setFloatProperty(9437184, duration);
            setIntProperty(9437185, 0);
            setIntProperty(9437188, time);
            currentMotion = new ReadyResetTask16(this);
            return currentMotion;
        }

        setIntProperty(9437184, 0);
        setIntProperty(9437185, 0);
        setIntProperty(9437188, 0);

        return null;
    }

    public boolean isLit() {
        return isPropertyUpdated(9437204);
    }

    /**
     * Countdown form with duration on 9437184 and 0 on 9437185.
     */
    public CompletableTask moveRight(float cm, float duration) {
        cancelMotion();
        setIntProperty(9437188, 0);
        setIntProperty(9437191, 0);
        int time = Rounding.roundTimes50(cm);
        if (time > 0) {
            setFloatProperty(9437184, duration);
            setIntProperty(9437185, 0);
            currentMotion = new CountdownResetTask8(this, time);
            return currentMotion;
        }
        setIntProperty(9437184, 0);
        setIntProperty(9437185, 0);
        return null;
    }

    public boolean isTouched() {
        return isPropertyUpdated(9437205);
    }

    public int getSound() {
        return getIntProperty(9437206);
    }

    /**
     * Rounds cm to a count for turnSide.
     */
    public CompletableTask moveUp(float cm, float duration) {
        return turnSide(Rounding.round(cm), duration);
    }

    /**
     * Returns -1 until 9437207 reports an update, so -1 marks that no reading has arrived.
     */
    public int getDistance() {
        return isPropertyUpdated(9437207) ? getIntProperty(9437207) : -1;
    }

    public int getCounterC() {
        return getIntProperty(9437212);
    }

    public int getCounterD() {
        return getIntProperty(9437213);
    }

    /**
     * The three axis getters return shared TurtleDefaultValues settings, not sensor data.
     */
    public float getAxisX() {
        return TurtleDefaultValues.getMoveSpeed();
    }

    public float getAxisY() {
        return TurtleDefaultValues.getMoveDistance();
    }

    public float getAxisZ() {
        return TurtleDefaultValues.getTurnSpeed();
    }

    /**
     * Casts super.getData(); a null data object yields null, which each step helper turns into a
     * count of 0.
     */
    public StepConverter getConverter() {
        return (StepConverter) super.getData();
    }
}
