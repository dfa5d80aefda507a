/*
 * Binds block commands to a robot's numbered values. onDataChanged looks up one Value per id from
 * 4194304 to 4194332, getProperty hands those back, and the property setters update a local cache
 * for the first five ids before passing each write on to BaseHardware. Timed actions are
 * CompletableTask objects held in three slots: moveTask for wheel motion, turnTask for buzzer and
 * note timing, and sensorTask for the gripper. Every command that takes a slot first completes
 * whatever task was in it. Wheel commands go through startMove or write the wheel ids directly,
 * while buzzer and note commands write ids 4194306 and 4194312. onStart returns the cache and
 * ports to starting values, onReset feeds twelve sensor readings into the graph, and many
 * distance, pulse and LED operations answer with unsupportedTask or do nothing.
 */
package org.sytenia.studio.stack.hardware;

import hamster.robot.device.HamsterRobot;

import org.sytenia.api.Robot;
import org.sytenia.api.Value;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.block.hardware.hamster.HamsterResourceProvider;
import org.sytenia.studio.stack.graph.GraphModel;
import org.sytenia.studio.stack.graph.StandardGraph;
import org.sytenia.studio.stack.util.Rounding;

import school.hamster.android.stack.R;

/**
 * Keeps a local copy of left and right power, angle, and left and right speed (ids 4194304 to
 * 4194308), and forwards every property write to the base class as well. Port fields stay null
 * until onDataChanged receives a non-null robot.
 */
public final class HamsterHardware extends BaseHardware {
    /**
     * The change*By methods add to these cached values, and getIntProperty and getFloatProperty
     * return them for ids 4194304 to 4194308 instead of asking the base class. angle is a float,
     * so a float write to 4194306 keeps its fraction, while reads through getIntProperty truncate
     * it.
     */
    private float angle;
    private int leftPower;
    private int rightPower;
    private int leftSpeed;
    private int rightSpeed;
    /**
     * Divisor for note and rest lengths in playNoteForBeats. setTempo only accepts values above
     * zero and changeTempoBy raises sums below 1 to 1, so at the default of 60 one beat lasts 1000
     * ms.
     */
    private float maxSpeed = 60F;
    /**
     * In declaration order these fields hold the Values for consecutive ids, from leftMotorPort at
     * 4194304 to extraPortD at 4194332; onDataChanged and getProperty use the same pairing.
     */
    private Value leftMotorPort;
    private Value rightMotorPort;
    private Value speedPort;
    private Value leftSpeedPort;
    private Value rightSpeedPort;
    private Value ledPort;
    private Value ledModePort;
    private Value buzzerPort;
    private Value toneStopPort;
    private Value resetPort;
    private Value soundPort;
    private Value lightPort;
    private Value lightModePort;
    private Value motionModePort;
    private Value motionStatePort;
    private Value motionCountPort;
    private Value stateCodePort;
    private Value sensorValuePortA;
    private Value sensorValuePortB;
    private Value sensorValuePortC;
    private Value anglePort;
    private Value encoderPort;
    private Value encoderResetPort;
    private Value distancePort;
    private Value speedValuePort;
    private Value extraPortA;
    private Value extraPortB;
    private Value extraPortC;
    private Value extraPortD;
    /**
     * Created with this instance in the constructor. startTurn installs each RepeatingTimer as its
     * listener and starts polling, and reset stops polling.
     */
    final HardwarePoller taskQueue;
    /**
     * Each slot holds at most one running task. moveTask takes wheel motion from startMove, the
     * board* methods and followLine; turnTask takes timing from startTurn, playNoteForBeats and
     * beep; sensorTask takes the gripper tasks. stopMotion, stopTurn and stopSensorTask complete
     * and clear the matching slot.
     */
    private CompletableTask moveTask;
    private CompletableTask turnTask;
    private CompletableTask sensorTask;

    HamsterHardware() {
        this.taskQueue = new HardwarePoller(this);
    }

    @Override
    protected GraphModel createGraph() {
        return createStandardGraph();
    }

    protected StandardGraph createStandardGraph() {
        return new StandardGraph();
    }

    @Override
    public int getType() {
        return 516;
    }

    @Override
    public String getName() {
        return "kr.robomation.physical.hamster";
    }

    public String getSerialInput() {
        return "";
    }

    @Override
    public int getVariant() {
        return R.drawable.ic_robomation_hamster;
    }

    @Override
    public int getCategory() {
        return R.string.category_hamster;
    }

    @Override
    public boolean isUpsideDown() {
        return false;
    }

    @Override
    public boolean isLevel() {
        return false;
    }

    public HamsterRobot getDevice() {
        // The cast throws ClassCastException when the bound robot is not a HamsterRobot, and
        // getData goes through this cast too.
        return (HamsterRobot) super.getData();
    }

    @Override
    public Robot getData() {
        return getDevice();
    }

    @Override
    protected void onDataChanged(Robot robot) {
        // A null robot leaves every port as it was, so ports from an earlier robot stay in use; a
        // non-null robot replaces all 29 ports at once.
        if (robot != null) {
            leftMotorPort = robot.getValue(4194304);
            rightMotorPort = robot.getValue(4194305);
            speedPort = robot.getValue(4194306);
            leftSpeedPort = robot.getValue(4194307);
            rightSpeedPort = robot.getValue(4194308);
            ledPort = robot.getValue(4194309);
            ledModePort = robot.getValue(4194310);
            buzzerPort = robot.getValue(4194311);
            toneStopPort = robot.getValue(4194312);
            resetPort = robot.getValue(4194313);
            soundPort = robot.getValue(4194314);
            lightPort = robot.getValue(4194315);
            lightModePort = robot.getValue(4194316);
            motionModePort = robot.getValue(4194317);
            motionStatePort = robot.getValue(4194318);
            motionCountPort = robot.getValue(4194319);
            stateCodePort = robot.getValue(4194320);
            sensorValuePortA = robot.getValue(4194321);
            sensorValuePortB = robot.getValue(4194322);
            sensorValuePortC = robot.getValue(4194323);
            anglePort = robot.getValue(4194324);
            encoderPort = robot.getValue(4194325);
            encoderResetPort = robot.getValue(4194326);
            distancePort = robot.getValue(4194327);
            speedValuePort = robot.getValue(4194328);
            extraPortA = robot.getValue(4194329);
            extraPortB = robot.getValue(4194330);
            extraPortC = robot.getValue(4194331);
            extraPortD = robot.getValue(4194332);
        }
    }

    @Override
    public Value getProperty(int id) {
        // Returns null for ids outside 4194304 to 4194332, and for every id while no robot has
        // been bound, so callers must check the result before use.
        switch (id) {
            case 4194304:
                return leftMotorPort;
            case 4194305:
                return rightMotorPort;
            case 4194306:
                return speedPort;
            case 4194307:
                return leftSpeedPort;
            case 4194308:
                return rightSpeedPort;
            case 4194309:
                return ledPort;
            case 4194310:
                return ledModePort;
            case 4194311:
                return buzzerPort;
            case 4194312:
                return toneStopPort;
            case 4194313:
                return resetPort;
            case 4194314:
                return soundPort;
            case 4194315:
                return lightPort;
            case 4194316:
                return lightModePort;
            case 4194317:
                return motionModePort;
            case 4194318:
                return motionStatePort;
            case 4194319:
                return motionCountPort;
            case 4194320:
                return stateCodePort;
            case 4194321:
                return sensorValuePortA;
            case 4194322:
                return sensorValuePortB;
            case 4194323:
                return sensorValuePortC;
            case 4194324:
                return anglePort;
            case 4194325:
                return encoderPort;
            case 4194326:
                return encoderResetPort;
            case 4194327:
                return distancePort;
            case 4194328:
                return speedValuePort;
            case 4194329:
                return extraPortA;
            case 4194330:
                return extraPortB;
            case 4194331:
                return extraPortC;
            case 4194332:
                return extraPortD;
            default:
                return null;
        }
    }

    @Override
    public boolean setIntProperty(int id, int value) {
        // The cache is updated before forwarding, and the return value is the base class's answer
        // for every id; ids outside 4194304 to 4194308 are only forwarded.
        switch (id) {
            case 4194304:
                leftPower = value;
                break;
            case 4194305:
                rightPower = value;
                break;
            case 4194306:
                angle = (float) value;
                break;
            case 4194307:
                leftSpeed = value;
                break;
            case 4194308:
                rightSpeed = value;
                break;
        }
        return super.setIntProperty(id, value);
    }

    @Override
    public int getIntProperty(int id, int subId) {
        // For the five cached ids only subId 0 reads the cache; any other subId yields 0 without
        // consulting the base class, so getIntProperty(4194304, 1) is 0 whatever the left power.
        // Other ids go to the base class, such as 4194325 with subIds 0 to 2, which the
        // acceleration getters use.
        int value = 0;
        switch (id) {
            case 4194304:
                if (subId == 0) {
                    value = leftPower;
                    break;
                }
                break;
            case 4194305:
                if (subId == 0) {
                    value = rightPower;
                    break;
                }
                break;
            case 4194306:
                if (subId == 0) {
                    value = (int) angle;
                    break;
                }
                break;
            case 4194307:
                if (subId == 0) {
                    value = leftSpeed;
                    break;
                }
                break;
            case 4194308:
                if (subId == 0) {
                    value = rightSpeed;
                    break;
                }
                break;
            default:
                value = super.getIntProperty(id, subId);
                break;
        }
        return value;
    }

    @Override
    public int getIntProperty(int id) {
        // Reads the same cache as the two-argument form with subId 0, so an angle of 12.7 comes
        // back as 12.
        switch (id) {
            case 4194304:
                return leftPower;
            case 4194305:
                return rightPower;
            case 4194306:
                return (int) angle;
            case 4194307:
                return leftSpeed;
            case 4194308:
                return rightSpeed;
            default:
                return super.getIntProperty(id);
        }
    }

    @Override
    public float getFloatProperty(int id) {
        // The angle comes back with its fraction, while the four power and speed values are ints
        // widened to float.
        switch (id) {
            case 4194304:
                return (float) leftPower;
            case 4194305:
                return (float) rightPower;
            case 4194306:
                return angle;
            case 4194307:
                return (float) leftSpeed;
            case 4194308:
                return (float) rightSpeed;
            default:
                return super.getFloatProperty(id);
        }
    }

    @Override
    public boolean setFloatProperty(int id, float value) {
        // Casts here truncate toward zero (3.9 becomes 3, -3.9 becomes -3), unlike setLeftWheel
        // and setWheels with floats, which go through Rounding.round first.
        switch (id) {
            case 4194304:
                leftPower = (int) value;
                break;
            case 4194305:
                rightPower = (int) value;
                break;
            case 4194306:
                angle = value;
                break;
            case 4194307:
                leftSpeed = (int) value;
                break;
            case 4194308:
                rightSpeed = (int) value;
                break;
        }
        // The base class receives the unrounded float, so after setFloatProperty(4194304, 3.9F)
        // the cache holds 3 while the base was given 3.9.
        return super.setFloatProperty(id, value);
    }

    @Override
    public boolean setIntPropertyAt(int id, int index, int value) {
        // Only index 0 touches the cache; other indexes of the cached ids, and all other ids, are
        // passed to the base class unchanged.
        switch (id) {
            case 4194304:
                if (index == 0) {
                    leftPower = value;
                    break;
                }
                break;
            case 4194305:
                if (index == 0) {
                    rightPower = value;
                    break;
                }
                break;
            case 4194306:
                if (index == 0) {
                    angle = (float) value;
                    break;
                }
                break;
            case 4194307:
                if (index == 0) {
                    leftSpeed = value;
                    break;
                }
                break;
            case 4194308:
                if (index == 0) {
                    rightSpeed = value;
                    break;
                }
                break;
        }
        return super.setIntPropertyAt(id, index, value);
    }

    /**
     * This method and the distance, angle and pulse variants that follow answer with the base
     * class's unsupportedTask instead of starting any motion.
     */
    @Override
    public CompletableTask moveForwardCm(float value) {
        return unsupportedTask;
    }

    @Override
    public CompletableTask moveBackwardCm(float value) {
        return unsupportedTask;
    }

    @Override
    public CompletableTask turnLeftByAngle(float value) {
        return unsupportedTask;
    }

    @Override
    public CompletableTask turnRightByAngle(float value) {
        return unsupportedTask;
    }

    @Override
    public CompletableTask pivotAroundLeftWheelDegrees(float value) {
        return unsupportedTask;
    }

    @Override
    public CompletableTask pivotAroundRightWheelDegrees(float value) {
        return unsupportedTask;
    }

    @Override
    public CompletableTask pivotAroundLeftSideDegrees(float value) {
        return unsupportedTask;
    }

    @Override
    public CompletableTask pivotAroundRightSideDegrees(float value) {
        return unsupportedTask;
    }

    @Override
    public void setFollowingGain(int speed) {
    }

    @Override
    public CompletableTask moveForwardPulse(float value) {
        return unsupportedTask;
    }

    @Override
    public CompletableTask moveBackwardPulse(float value) {
        return unsupportedTask;
    }

    @Override
    public CompletableTask turnLeftByPulse(float value) {
        return unsupportedTask;
    }

    @Override
    public CompletableTask turnRightByPulse(float value) {
        return unsupportedTask;
    }

    @Override
    public CompletableTask pivotAroundLeftWheelPulse(float value) {
        return unsupportedTask;
    }

    @Override
    public CompletableTask pivotAroundRightWheelPulse(float value) {
        return unsupportedTask;
    }

    @Override
    public CompletableTask pivotAroundLeftSidePulse(float value) {
        return unsupportedTask;
    }

    @Override
    public CompletableTask pivotAroundRightSidePulse(float value) {
        return unsupportedTask;
    }

    @Override
    public CompletableTask readSerialUntil(int value) {
        return unsupportedTask;
    }

    @Override
    public void setSerialRate(int volume) {
    }

    @Override
    public CompletableTask turnLeftDegreesWithRadiusFirstMode(float left, float right) {
        return unsupportedTask;
    }

    @Override
    public CompletableTask turnRightDegreesWithRadiusFirstMode(float left, float right) {
        return unsupportedTask;
    }

    @Override
    public CompletableTask turnLeftDegreesWithRadiusSecondMode(float left, float right) {
        return unsupportedTask;
    }

    @Override
    public CompletableTask turnRightDegreesWithRadiusThirdMode(float left, float right) {
        return unsupportedTask;
    }

    @Override
    public CompletableTask turnLeftDegreesWithRadiusThirdMode(float left, float right) {
        return unsupportedTask;
    }

    @Override
    public CompletableTask turnRightDegreesWithRadiusSecondMode(float left, float right) {
        return unsupportedTask;
    }

    @Override
    public void setLeftLedRgb(int red, int green, int blue) {
    }

    @Override
    public void setRightLedRgb(int red, int green, int blue) {
    }

    @Override
    public void setBothLedsRgb(int red, int green, int blue) {
    }

    @Override
    public void changeLeftLedBy(int red, int green, int blue) {
    }

    @Override
    public void changeRightLedBy(int red, int green, int blue) {
    }

    @Override
    public void changeBothLedsBy(int red, int green, int blue) {
    }

    @Override
    public CompletableTask turnLeftPulsesWithRadiusFirstMode(float left, float right) {
        return unsupportedTask;
    }

    @Override
    public CompletableTask turnRightPulsesWithRadiusFirstMode(float left, float right) {
        return unsupportedTask;
    }

    @Override
    public CompletableTask turnLeftPulsesWithRadiusSecondMode(float left, float right) {
        return unsupportedTask;
    }

    @Override
    public CompletableTask turnRightPulsesWithRadiusThirdMode(float left, float right) {
        return unsupportedTask;
    }

    @Override
    public CompletableTask turnLeftPulsesWithRadiusThirdMode(float left, float right) {
        return unsupportedTask;
    }

    @Override
    public CompletableTask turnRightPulsesWithRadiusSecondMode(float left, float right) {
        return unsupportedTask;
    }

    @Override
    public CompletableTask writeSerial(String id, boolean isWorker) {
        return unsupportedTask;
    }

    @Override
    public void reset() {
        // Clears resources and stops polling but keeps cached powers, angle and ports; onStart is
        // the call that zeroes them.
        HamsterResourceProvider.reset();
        taskQueue.stopPolling();
    }

    @Override
    public void onStart() {
        // maxSpeed returns to 60, the same as its initial value, so playNoteForBeats timing matches
        // a fresh instance.
        leftPower = 0;
        rightPower = 0;
        angle = 0F;
        leftSpeed = 0;
        rightSpeed = 0;
        maxSpeed = 60F;
        // Each slot is completed and cleared here, so tasks started before onStart are no longer
        // held by this object and later stop* calls find nothing to cancel.
        stopMotion();
        stopTurn();
        stopSensorTask();
        // Ports are written directly rather than through setIntProperty, so the base class is not
        // told of these values, and each write is skipped while its port is still null. Most ports
        // get 0, while soundPort gets 5, motionModePort 2 and motionCountPort 3.
        if (leftMotorPort != null) {
            leftMotorPort.setInt(0);
        }
        if (rightMotorPort != null) {
            rightMotorPort.setInt(0);
        }
        if (speedPort != null) {
            speedPort.setInt(0);
        }
        if (leftSpeedPort != null) {
            leftSpeedPort.setInt(0);
        }
        if (rightSpeedPort != null) {
            rightSpeedPort.setInt(0);
        }
        if (ledPort != null) {
            ledPort.setInt(0);
        }
        if (ledModePort != null) {
            ledModePort.setInt(0);
        }
        if (buzzerPort != null) {
            buzzerPort.setInt(0);
        }
        if (toneStopPort != null) {
            toneStopPort.setInt(0);
        }
        if (resetPort != null) {
            resetPort.setInt(0);
        }
        if (soundPort != null) {
            soundPort.setInt(5);
        }
        if (lightPort != null) {
            lightPort.setInt(0);
        }
        if (lightModePort != null) {
            lightModePort.setInt(0);
        }
        if (motionModePort != null) {
            motionModePort.setInt(2);
        }
        if (motionStatePort != null) {
            motionStatePort.setInt(0);
        }
        if (motionCountPort != null) {
            motionCountPort.setInt(3);
        }
    }

    @Override
    public void onReset() {
        // Twelve readings go to graph channels 0 to 11 in a fixed order, signal strength first and
        // input B last, followed by one tick; without a graph nothing is sampled.
        GraphModel graph = getGraph();
        if (graph != null) {
            graph.addSample(0, getSignalStrength());
            graph.addSample(1, getLeftProximity());
            graph.addSample(2, getRightProximity());
            graph.addSample(3, getLeftFloor());
            graph.addSample(4, getRightFloor());
            graph.addSample(5, getAccelerationX());
            graph.addSample(6, getAccelerationY());
            graph.addSample(7, getAccelerationZ());
            graph.addSample(8, getLight());
            graph.addSample(9, getTemperature());
            graph.addSample(10, getInputA());
            graph.addSample(11, getInputB());
            graph.tick();
        }
    }

    @Override
    public boolean isHandFound() {
        int moveThreshold = HamsterDefaults.getHandFoundThreshold();
        // The comparison is strict, so a proximity equal to the threshold does not count; either
        // side above it is enough.
        return getLeftProximity() > moveThreshold || getRightProximity() > moveThreshold;
    }

    @Override
    public int getRightFloor() {
        // The sensor getters read ids between 4194320 and 4194332 through getIntProperty, which
        // passes them to the base class because only 4194304 to 4194308 are cached here.
        return getIntProperty(4194324);
    }

    @Override
    public float getInputB() {
        // The int reading is widened to float; getInputA does the same.
        return getIntProperty(4194329);
    }

    @Override
    public int getBatteryState() {
        return getIntProperty(4194331);
    }

    @Override
    public int getTilt() {
        return getIntProperty(4194332);
    }

    @Override
    public int getLeftProximity() {
        return getIntProperty(4194321);
    }

    @Override
    public int getRightProximity() {
        return getIntProperty(4194322);
    }

    @Override
    public int getLeftFloor() {
        return getIntProperty(4194323);
    }

    @Override
    public int getAccelerationX() {
        return getIntProperty(4194325, 0);
    }

    @Override
    public int getAccelerationY() {
        return getIntProperty(4194325, 1);
    }

    @Override
    public int getAccelerationZ() {
        return getIntProperty(4194325, 2);
    }

    @Override
    public int getLight() {
        return getIntProperty(4194326);
    }

    @Override
    public int getTemperature() {
        return getIntProperty(4194327);
    }

    @Override
    public float getInputA() {
        return getIntProperty(4194328);
    }

    @Override
    public int getSignalStrength() {
        return getIntProperty(4194320);
    }

    @Override
    public void setLeftWheel(int power) {
        // The motion task is cancelled first so that a running DistanceTask cannot later zero
        // motors it did not set. Writing 0 to 4194313 clears the kind that followLine stores
        // there.
        stopMotion();
        setIntProperty(4194313, 0);
        setIntProperty(4194304, power);
    }

    @Override
    public void setRightWheel(int power) {
        stopMotion();
        setIntProperty(4194313, 0);
        setIntProperty(4194305, power);
    }

    @Override
    public void setWheels(int left, int right) {
        stopMotion();
        setIntProperty(4194313, 0);
        setIntProperty(4194304, left);
        setIntProperty(4194305, right);
    }

    @Override
    public void stop() {
        // Same steps as setWheels(0, 0), including cancelling any running motion task and clearing
        // 4194313.
        stopMotion();
        setIntProperty(4194313, 0);
        setIntProperty(4194304, 0);
        setIntProperty(4194305, 0);
    }

    @Override
    public void setBuzzer(float angle) {
        // 4194312 also carries the note from playNote and playNoteForBeats, so it is
        // cleared before the angle changes.
        stopTurn();
        setIntProperty(4194312, 0);
        setFloatProperty(4194306, angle);
    }

    @Override
    public void changeBuzzerBy(float angle) {
        // Relative to the cached angle: at 30, changeBuzzerBy(15) sets 45.
        setBuzzer(this.angle + angle);
    }

    @Override
    public void setTempo(float maxSpeed) {
        // Non-positive and NaN values are ignored, so maxSpeed stays above zero and
        // playNoteForBeats can divide by it.
        if (maxSpeed > 0F) {
            this.maxSpeed = maxSpeed;
        }
    }

    @Override
    public void changeTempoBy(float maxSpeed) {
        // Sums below 1 are raised to 1. At tempo 60, changeTempoBy(-100) gives -40 and sets 1,
        // while changeTempoBy(-20) sets 40.
        setTempo(this.maxSpeed + maxSpeed < 1F ? 1F : this.maxSpeed + maxSpeed);
    }

    private void stopMotion() {
        // The slot is cleared before complete() is called, so a stopMotion reached again during
        // complete() finds it empty and does not complete the same task twice.
        CompletableTask move = moveTask;
        moveTask = null;
        if (move != null) {
            move.complete();
        }
    }

    /**
     * A negative distance flips the sign of the distance and of both wheels, so
     * moveForwardForSecs(-2) drives like moveBackwardForSecs(2). The duration comes from
     * Rounding.roundTimes50(distance). When it is positive, the wheels are set and a DistanceTask
     * that later zeroes them is stored as moveTask. Otherwise both wheels are set to 0 and null is
     * returned, so callers must handle a null task.
     */
    private CompletableTask startMove(float distance, int left, int right) {
        stopMotion();
        if (distance < 0F) {
            distance = -distance;
            left = -left;
            right = -right;
        }
        setIntProperty(4194313, 0);
        int time = Rounding.roundTimes50(distance);
        CompletableTask move;
        if (time > 0) {
            setIntProperty(4194304, left);
            setIntProperty(4194305, right);
            move = new DistanceTask(this, time);
            moveTask = move;
        } else {
            setIntProperty(4194304, 0);
            setIntProperty(4194305, 0);
            move = null;
        }
        return move;
    }

    @Override
    public CompletableTask moveForward() {
        return moveForwardForSecs(HamsterDefaults.getMoveTime());
    }

    @Override
    public CompletableTask moveBackward() {
        return moveBackwardForSecs(HamsterDefaults.getMoveTime());
    }

    @Override
    public CompletableTask turnLeft() {
        return turnLeftForSecs(HamsterDefaults.getTurnTime());
    }

    @Override
    public CompletableTask turnRight() {
        return turnRightForSecs(HamsterDefaults.getTurnTime());
    }

    /**
     * A time of 0 starts nothing and returns null, as playSoundTimes(1, 0) does. Any other value,
     * including a negative one, creates a RepeatingTimer, stores it as turnTask and makes it the
     * poller's listener before polling starts.
     */
    private CompletableTask startTurn(int timeMs) {
        RepeatingTimer task = null;
        stopTurn();
        CompletableTask prev = turnTask;
        turnTask = null;
        if (prev != null) {
            prev.complete();
        }
        if (timeMs != 0) {
            task = new RepeatingTimer(this, timeMs);
            turnTask = task;
            taskQueue.setListener(task);
            taskQueue.startPolling();
        }
        return task;
    }

    private void stopTurn() {
        // Every buzzer and note method calls this first, so starting any sound ends the previous
        // timed one.
        CompletableTask prev = turnTask;
        turnTask = null;
        if (prev != null) {
            prev.complete();
        }
    }

    @Override
    public void clearBuzzer() {
        // Cancels the turn slot, then zeroes 4194306 through the float path and 4194312 through
        // the int path; clearSound is the same call.
        stopTurn();
        setFloatProperty(4194306, 0F);
        setIntProperty(4194312, 0);
    }

    @Override
    public void playNote(int note) {
        stopTurn();
        // The buzzer is cleared first, as in playNoteForBeats, before the note is written to
        // 4194312.
        setIntProperty(4194306, 0);
        setIntProperty(4194312, note);
    }

    @Override
    public void clearSound() {
        clearBuzzer();
    }

    /** Plays a note for the given number of beats; a rest when the note is not positive. */
    @Override
    public CompletableTask playNoteForBeats(int note, float beats) {
        // The buzzer at 4194306 is zeroed first whatever the arguments. Zero or negative beats
        // skip both branches and reach the shared tail, which silences 4194312 and returns null.
        stopTurn();
        setIntProperty(4194306, 0);
        if (beats > 0F && maxSpeed > 0F) {
            if (note > 0) {
                // With beats 1 at tempo 60 the duration is 1 * 60 * 1000 / 60 = 1000 ms. That is
                // over 100, so 100 ms is kept for release and the TwoStageCountdown gets
                // roundDiv20(900) and roundDiv20(100). At 50 ms there is no release and
                // roundDiv20(50) is used.
                float durationMs = beats * 60F * 1000F / maxSpeed;
                // longer notes end with a short silent gap
                int releaseMs;
                if (durationMs > 100F) {
                    releaseMs = 100;
                } else {
                    releaseMs = 0;
                }
                int playTicks = Rounding.roundDiv20(durationMs - releaseMs);
                // If rounding leaves no positive tick count, the note is not started and the
                // method falls through to silence 4194312 and return null.
                if (playTicks > 0) {
                    setIntProperty(4194312, note);
                    int releaseTicks = Rounding.roundDiv20(releaseMs);
                    turnTask = new TwoStageCountdown(this, playTicks, releaseTicks);
                    return turnTask;
                }
            } else {
                // Rests are computed in seconds rather than milliseconds: beats 1 at tempo 60
                // gives roundTimes50(1). The CountdownTimer is stored in turnTask just like a
                // note's task.
                int restTicks = Rounding.roundTimes50(beats * 60F / maxSpeed);
                if (restTicks > 0) {
                    setIntProperty(4194312, 0);
                    turnTask = new CountdownTimer(this, restTicks);
                    return turnTask;
                }
            }
        }
        setIntProperty(4194312, 0);
        return null;
    }

    // Slower wheel's speed for a curve of the given radius.
    private static int toPowerLevel(float value, float extra) {
        // Scales value by (extra - 1.675) / (extra + 1.675): extra 1.675 gives 0, extra 0 gives
        // -value, and larger extra approaches value. With value 40 and extra 2.475 the raw result
        // is 40 * 0.8 / 4.15, about 7.71, before Rounding.round.
        return Rounding.round((extra - 1.675F) * value / (1.675F + extra));
    }

    @Override
    public CompletableTask turnRightSecsWithRadiusFirstMode(float power, float direction) {
        // Each of the six radius methods replaces the duration with 0 when the radius is negative,
        // so startMove receives a distance of 0, while toPowerLevel is still evaluated for the
        // wheel value.
        if (direction < 0F) {
            power = 0F;
        }
        int moveSpeed = HamsterDefaults.getTurnSpeed();
        // First mode uses the radius as given: the left wheel keeps the turn speed and the right
        // wheel is slowed by toPowerLevel, so a radius of 1.675 holds the right wheel at 0.
        return startMove(power, moveSpeed, toPowerLevel(moveSpeed, direction));
    }

    @Override
    public CompletableTask turnLeftSecsWithRadiusFirstMode(float power, float direction) {
        if (direction < 0F) {
            power = 0F;
        }
        int moveSpeed = HamsterDefaults.getTurnSpeed();
        return startMove(power, toPowerLevel(moveSpeed, direction), moveSpeed);
    }

    @Override
    public CompletableTask turnLeftSecsWithRadiusSecondMode(float power, float direction) {
        if (direction < 0F) {
            power = 0F;
        }
        int moveSpeed = HamsterDefaults.getTurnSpeed();
        // Second mode offsets the radius by 2.475 before toPowerLevel, so radius 0 gives the same
        // wheel pair as pivotAroundLeftSideSecs.
        return startMove(power, toPowerLevel(moveSpeed, direction + 2.475F), moveSpeed);
    }

    @Override
    public CompletableTask turnRightSecsWithRadiusThirdMode(float power, float direction) {
        if (direction < 0F) {
            power = 0F;
        }
        int moveSpeed = HamsterDefaults.getTurnSpeed();
        // Below 2.475 the left wheel is slowed by 2.475 minus the radius, so radius 0 matches
        // pivotAroundLeftSideSecs. From 2.475 up the right wheel is slowed by the radius minus
        // 2.475. At exactly 2.475, toPowerLevel(speed, 0) runs the right wheel at minus the turn
        // speed, so the wheels spin in opposite directions.
        if (direction < 2.475F) {
            return startMove(power, toPowerLevel(moveSpeed, 2.475F - direction), moveSpeed);
        }
        return startMove(power, moveSpeed, toPowerLevel(moveSpeed, direction - 2.475F));
    }

    @Override
    public CompletableTask turnLeftSecsWithRadiusThirdMode(float power, float direction) {
        if (direction < 0F) {
            power = 0F;
        }
        int moveSpeed = HamsterDefaults.getTurnSpeed();
        // This mirrors turnRightSecsWithRadiusThirdMode: below 2.475 the right wheel becomes the
        // slower one.
        if (direction < 2.475F) {
            return startMove(power, moveSpeed, toPowerLevel(moveSpeed, 2.475F - direction));
        }
        return startMove(power, toPowerLevel(moveSpeed, direction - 2.475F), moveSpeed);
    }

    @Override
    public CompletableTask turnRightSecsWithRadiusSecondMode(float power, float direction) {
        if (direction < 0F) {
            power = 0F;
        }
        int moveSpeed = HamsterDefaults.getTurnSpeed();
        return startMove(power, moveSpeed, toPowerLevel(moveSpeed, direction + 2.475F));
    }

    @Override
    public CompletableTask moveForwardForSecs(float distance) {
        int moveSpeed = HamsterDefaults.getMoveSpeed();
        return startMove(distance, moveSpeed, moveSpeed);
    }

    @Override
    public CompletableTask moveBackwardForSecs(float distance) {
        int moveSpeed = HamsterDefaults.getMoveSpeed();
        return startMove(distance, -moveSpeed, -moveSpeed);
    }

    @Override
    public CompletableTask turnLeftForSecs(float distance) {
        int turnSpeed = HamsterDefaults.getTurnSpeed();
        // Wheels run in opposite directions at the turn speed; a negative time reverses both
        // through startMove, so the robot turns the other way.
        return startMove(distance, -turnSpeed, turnSpeed);
    }

    @Override
    public CompletableTask turnRightForSecs(float distance) {
        int turnSpeed = HamsterDefaults.getTurnSpeed();
        return startMove(distance, turnSpeed, -turnSpeed);
    }

    @Override
    public CompletableTask pivotAroundRightSideSecs(float distance) {
        int turnSpeed = HamsterDefaults.getTurnSpeed();
        // The right wheel gets toPowerLevel(turnSpeed, 2.475), the same slowed wheel that
        // turnRightSecsWithRadiusSecondMode gives for radius 0.
        return startMove(distance, turnSpeed, toPowerLevel(turnSpeed, 2.475F));
    }

    @Override
    public CompletableTask pivotAroundRightWheelSecs(float distance) {
        // One wheel is held at 0 while the other runs at the turn speed.
        return startMove(distance, HamsterDefaults.getTurnSpeed(), 0);
    }

    @Override
    public CompletableTask pivotAroundLeftWheelSecs(float distance) {
        return startMove(distance, 0, HamsterDefaults.getTurnSpeed());
    }

    @Override
    public CompletableTask pivotAroundLeftSideSecs(float distance) {
        int turnSpeed = HamsterDefaults.getTurnSpeed();
        return startMove(distance, toPowerLevel(turnSpeed, 2.475F), turnSpeed);
    }

    @Override
    public void clearBothLeds() {
        // 4194310 and 4194311 are the two ids the LED setters write, left then right.
        setIntProperty(4194310, 0);
        setIntProperty(4194311, 0);
    }

    @Override
    public void setLeftLed(int color) {
        // Colors 8 and 9 are mapped to 4 and 5; every other value passes through unchanged.
        // setRightLed and setBothLeds apply the same mapping.
        if (color == 8) {
            color = 4;
        } else if (color == 9) {
            color = 5;
        }
        setIntProperty(4194310, color);
    }

    @Override
    public void setRightLed(int color) {
        if (color == 8) {
            color = 4;
        } else if (color == 9) {
            color = 5;
        }
        setIntProperty(4194311, color);
    }

    @Override
    public void clearLeftLed() {
        setIntProperty(4194310, 0);
    }

    @Override
    public void clearRightLed() {
        setIntProperty(4194311, 0);
    }

    @Override
    public void setBothLeds(int frequency) {
        if (frequency == 8) {
            frequency = 4;
        } else if (frequency == 9) {
            frequency = 5;
        }
        setIntProperty(4194310, frequency);
        setIntProperty(4194311, frequency);
    }

    @Override
    public void setFollowingSpeed(int sound) {
        // The value is written unchanged to 4194314, the id whose port onStart sets to 5.
        setIntProperty(4194314, sound);
    }

    @Override
    public void setPortModeA(int mode) {
        // Writing a port mode cancels a pending gripper task, because the gripper methods set
        // 4194315 and 4194316 to 10 themselves.
        stopSensorTask();
        setIntProperty(4194315, mode);
    }

    @Override
    public void setPortModeB(int state) {
        stopSensorTask();
        setIntProperty(4194316, state);
    }

    @Override
    public void setOutputA(int count) {
        stopSensorTask();
        // 4194307 is the id cached as leftSpeed, so changeOutputABy adds to the last count written
        // here; 4194308 does the same for the right side.
        setIntProperty(4194307, count);
    }

    @Override
    public void setOutputB(int count) {
        stopSensorTask();
        setIntProperty(4194308, count);
    }

    @Override
    public void clearGripper() {
        // Ends with both 4194307 and 4194308 at 0. This also resets the leftSpeed and rightSpeed
        // cache that changeOutputABy and changeOutputBBy add to.
        stopSensorTask();
        setIntProperty(4194315, 10);
        setIntProperty(4194316, 10);
        setIntProperty(4194307, 0);
        setIntProperty(4194308, 0);
    }

    private void stopSensorTask() {
        // Each gripper, port-mode and output method calls this first, so only the latest gripper
        // task stays in the slot.
        CompletableTask prev = sensorTask;
        sensorTask = null;
        if (prev != null) {
            prev.complete();
        }
    }

    @Override
    public CompletableTask closeGripper() {
        stopSensorTask();
        // Same setup as clearGripper except that 4194308 is 1; openGripper sets 4194307 to 1
        // instead.
        setIntProperty(4194315, 10);
        setIntProperty(4194316, 10);
        setIntProperty(4194307, 0);
        setIntProperty(4194308, 1);
        // The DelayTask only counts ticks and writes nothing when it ends, so the values set here
        // stay in place.
        sensorTask = new DelayTask(this);
        return sensorTask;
    }

    @Override
    public CompletableTask openGripper() {
        stopSensorTask();
        setIntProperty(4194315, 10);
        setIntProperty(4194316, 10);
        setIntProperty(4194307, 1);
        setIntProperty(4194308, 0);
        sensorTask = new StartupDelayTimer(this);
        return sensorTask;
    }

    @Override
    public void changeLeftWheelBy(int power) {
        // The int sum wraps on overflow. The float overloads below add in float and round through
        // setLeftWheel(float), so changeLeftWheelBy(2.6F) at power 10 sets Rounding.round(12.6F).
        setLeftWheel(this.leftPower + power);
    }

    @Override
    public void changeRightWheelBy(int power) {
        setRightWheel(this.rightPower + power);
    }

    @Override
    public void changeWheelsBy(int left, int right) {
        setWheels(this.leftPower + left, this.rightPower + right);
    }

    @Override
    public void changeLeftWheelBy(float left) {
        // leftPower + left is a float, so this resolves to setLeftWheel(float) and is rounded
        // there.
        setLeftWheel(this.leftPower + left);
    }

    @Override
    public void changeRightWheelBy(float right) {
        setRightWheel(this.rightPower + right);
    }

    @Override
    public void changeBothWheelsBy(int power) {
        setWheels(this.leftPower + power, this.rightPower + power);
    }

    @Override
    public void setLeftWheel(float leftSpeed) {
        setLeftWheel(Rounding.round(leftSpeed));
    }

    @Override
    public void setRightWheel(float rightSpeed) {
        setRightWheel(Rounding.round(rightSpeed));
    }

    @Override
    public void setBothWheels(int power) {
        setWheels(power, power);
    }

    @Override
    public void changeOutputABy(int leftSpeed) {
        // Adds to the cached leftSpeed, which the gripper methods also set, so changeOutputABy(5)
        // right after closeGripper writes 5.
        setOutputA(this.leftSpeed + leftSpeed);
    }

    @Override
    public void changeOutputBBy(int rightSpeed) {
        setOutputB(this.rightSpeed + rightSpeed);
    }

    @Override
    public void changeBothWheelsBy(float power) {
        setWheels(this.leftPower + power, this.rightPower + power);
    }

    @Override
    public void changeWheelsBy(float left, float right) {
        setWheels(this.leftPower + left, this.rightPower + right);
    }

    @Override
    public void setBothWheels(float power) {
        // Rounded once, so both wheels always get the same value.
        int value = Rounding.round(power);
        setWheels(value, value);
    }

    @Override
    public void setWheels(float left, float right) {
        setWheels(Rounding.round(left), Rounding.round(right));
    }

    @Override
    public CompletableTask boardForward() {
        // Both wheels run at 45 with a LineAligner stored as moveTask, so any later wheel command
        // or stopMotion completes it. The two board turns instead run the wheels at 45 in opposite
        // directions with a LeftLineSeeker or RightLineSeeker.
        stopMotion();
        setIntProperty(4194313, 0);
        setIntProperty(4194304, 45);
        setIntProperty(4194305, 45);
        LineAligner aligner = new LineAligner(this);
        moveTask = aligner;
        return aligner;
    }

    @Override
    public CompletableTask boardTurnLeft() {
        stopMotion();
        setIntProperty(4194313, 0);
        setIntProperty(4194304, -45);
        setIntProperty(4194305, 45);
        LeftLineSeeker seeker = new LeftLineSeeker(this);
        moveTask = seeker;
        return seeker;
    }

    @Override
    public CompletableTask boardTurnRight() {
        stopMotion();
        setIntProperty(4194313, 0);
        setIntProperty(4194304, 45);
        setIntProperty(4194305, -45);
        RightLineSeeker seeker = new RightLineSeeker(this);
        moveTask = seeker;
        return seeker;
    }

    @Override
    public CompletableTask beep() {
        // This uses the turn slot, so setBuzzer, clearBuzzer and playNoteForBeats cancel it.
        stopTurn();
        setIntProperty(4194312, 0);
        setIntProperty(4194306, 440);
        DualPhaseTimer timer = new DualPhaseTimer(this);
        turnTask = timer;
        return timer;
    }

    @Override
    public CompletableTask followLine(int kind) {
        // The wheels are zeroed and the motion slot cleared first. Kinds 4 to 7 and 11 to 14 store
        // a SensorWaitTask, which writes 0 back to 4194313 once 4194330 reads 64. Any other kind
        // leaves moveTask null, so followLine(1) returns null while followLine(5) returns the wait
        // task.
        stopMotion();
        setIntProperty(4194304, 0);
        setIntProperty(4194305, 0);
        switch (kind) {
            case 4:
            case 5:
            case 6:
            case 7:
            case 11:
            case 12:
            case 13:
            case 14:
                SensorWaitTask waitTask = new SensorWaitTask(this);
                moveTask = waitTask;
                break;
        }
        // The kind is written after the wait task is stored; setLeftWheel, setWheels, stop,
        // startMove and the board methods write 0 here and end the mode.
        setIntProperty(4194313, kind);
        return moveTask;
    }

    @Override
    public CompletableTask playSound(int kind) {
        // Only kind 1 starts a timer, with a period of 1; playSoundTimes passes speed as the
        // period.
        return kind == 1 ? startTurn(1) : unsupportedTask;
    }

    @Override
    public CompletableTask playSoundTimes(int kind, int speed) {
        // For kind 1 the speed becomes the RepeatingTimer period and a speed of 0 returns null;
        // other kinds get unsupportedTask.
        return kind == 1 ? startTurn(speed) : unsupportedTask;
    }
}
