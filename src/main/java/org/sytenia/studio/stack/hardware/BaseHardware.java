/*
 * Declares the robot operations that blocks call on a connected device: sensor getters that return
 * int, float or boolean, setters and changers that return void, and movement, sound, serial and
 * gripper actions that return a CompletableTask. The class holds no state and implements only
 * getBaseType, so each behaviour, including the units and ranges of values, comes from the
 * subclass. The wheel setters and changers come in float and int overloads with the same names, so
 * the argument type at a call site picks which one runs.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;

public abstract class BaseHardware extends HardwareItem {
    /**
     * Protected, so only subclasses create instances.
     */
    protected BaseHardware() {}

    /**
     * Sensor getters take no arguments and return one plain value per call, so a caller must call
     * again to see a change.
     */
    public abstract int getLeftProximity();

    /**
     * Actions given a duration, distance, angle, pulse count or note return a CompletableTask,
     * while instant setters such as setLeftWheel return void.
     */
    public abstract CompletableTask moveForwardForSecs(float seconds);

    public abstract int getRightProximity();

    public abstract CompletableTask moveBackwardForSecs(float seconds);

    public abstract int getAccelerationX();

    public abstract CompletableTask turnLeftForSecs(float seconds);

    public abstract CompletableTask turnRightForSecs(float seconds);

    /**
     * The float and int wheel methods share names, so setLeftWheel(30) binds to the int overload
     * declared further down and setLeftWheel(30f) binds to this one.
     */
    public abstract void setLeftWheel(float speed);

    public abstract void setRightWheel(float speed);

    public abstract int getAccelerationY();

    public abstract void setBothWheels(float speed);

    public abstract int getAccelerationZ();

    /**
     * The change methods take a delta, while the set methods take an absolute value; the same
     * pairing exists for buzzer, tempo, LEDs and outputs.
     */
    public abstract void changeLeftWheelBy(float delta);

    public abstract int getLight();

    public abstract int getTemperature();

    public abstract int getBatteryState();

    public abstract int getLeftFloor();

    /**
     * Extension inputs are reported as float; blocks cast them where the port reads whole numbers.
     */
    public abstract float getInputA();

    public abstract float getInputB();

    /**
     * Boolean checks such as this one, isUpsideDown and isLevel return a yes-or-no reading in
     * place of a number.
     */
    public abstract boolean isHandFound();

    public abstract boolean isUpsideDown();

    public abstract int getRightFloor();

    public abstract int getSignalStrength();

    public abstract String getName();

    public abstract CompletableTask writeSerial(String text, boolean newLine);

    public abstract void changeRightWheelBy(float delta);

    public abstract void setWheels(float leftSpeed, float rightSpeed);

    public abstract CompletableTask playNoteForBeats(int note, float beats);

    public abstract void changeBothWheelsBy(float delta);

    public abstract void changeWheelsBy(float leftDelta, float rightDelta);

    /**
     * The RGB methods take three separate channel values and setLeftLed takes one color int, while
     * the change methods take a delta for each channel.
     */
    public abstract void setLeftLedRgb(int red, int green, int blue);

    public abstract void setBuzzer(float hertz);

    public abstract void setRightLedRgb(int red, int green, int blue);

    @Override
    public int getBaseType() {
        // A fixed code shared by every subclass that does not override it; the method is not
        // final, so a subclass may replace it.
        return 516;
    }

    public abstract void changeBuzzerBy(float delta);

    public abstract void setLeftLed(int color);

    public abstract void setBothLedsRgb(int red, int green, int blue);

    public abstract void setTempo(float bpm);

    public abstract void setRightLed(int color);

    public abstract void changeLeftLedBy(int red, int green, int blue);

    public abstract void changeTempoBy(float delta);

    public abstract void setBothLeds(int color);

    public abstract void changeRightLedBy(int red, int green, int blue);

    /**
     * Each move, turn and pivot comes in variants whose float argument is named in cm, degrees,
     * pulses or seconds.
     */
    public abstract CompletableTask moveForwardCm(float cm);

    public abstract void changeBothLedsBy(int red, int green, int blue);

    public abstract CompletableTask moveBackwardCm(float cm);

    public abstract void stop();

    public abstract CompletableTask moveForward();

    public abstract CompletableTask turnLeftByAngle(float degrees);

    public abstract void setFollowingSpeed(int speed);

    public abstract CompletableTask moveBackward();

    public abstract CompletableTask turnRightByAngle(float degrees);

    public abstract CompletableTask playSound(int sound);

    public abstract CompletableTask turnLeft();

    public abstract CompletableTask pivotAroundLeftWheelDegrees(float degrees);

    public abstract void playNote(int note);

    public abstract CompletableTask turnRight();

    public abstract CompletableTask pivotAroundRightWheelDegrees(float degrees);

    /**
     * followLine takes an int mode, and its speed and gain are set separately through
     * setFollowingSpeed and setFollowingGain.
     */
    public abstract CompletableTask followLine(int mode);

    public abstract CompletableTask boardForward();

    public abstract CompletableTask pivotAroundLeftWheelSecs(float seconds);

    public abstract CompletableTask turnLeftDegreesWithRadiusFirstMode(float degrees, float radius);

    public abstract CompletableTask pivotAroundRightWheelSecs(float seconds);

    public abstract CompletableTask turnRightDegreesWithRadiusFirstMode(float degrees,
            float radius);

    public abstract CompletableTask boardTurnLeft();

    public abstract CompletableTask moveForwardPulse(float pulses);

    public abstract CompletableTask moveBackwardPulse(float pulses);

    public abstract void clearLeftLed();

    public abstract CompletableTask turnLeftByPulse(float pulses);

    public abstract void clearRightLed();

    public abstract CompletableTask turnRightByPulse(float pulses);

    public abstract void clearBothLeds();

    public abstract CompletableTask boardTurnRight();

    public abstract CompletableTask turnLeftSecsWithRadiusFirstMode(float seconds, float radius);

    public abstract CompletableTask turnRightSecsWithRadiusFirstMode(float seconds, float radius);

    public abstract void clearSound();

    public abstract void setSerialRate(int rate);

    public abstract int getTilt();

    /**
     * These are the int twins of the float wheel setters above, and a subclass must implement both
     * sets.
     */
    public abstract void setLeftWheel(int speed);

    public abstract void setRightWheel(int speed);

    public abstract void setBothWheels(int speed);

    public abstract void setWheels(int leftSpeed, int rightSpeed);

    public abstract void changeLeftWheelBy(int delta);

    public abstract void changeRightWheelBy(int delta);

    public abstract void changeBothWheelsBy(int delta);

    public abstract void changeWheelsBy(int leftDelta, int rightDelta);

    public abstract CompletableTask pivotAroundLeftWheelPulse(float pulses);

    public abstract CompletableTask pivotAroundRightWheelPulse(float pulses);

    /**
     * The side methods turn about a point at the body's edge rather than about a wheel.
     */
    public abstract CompletableTask pivotAroundLeftSideDegrees(float degrees);

    public abstract CompletableTask pivotAroundRightSideDegrees(float degrees);

    public abstract CompletableTask pivotAroundLeftSideSecs(float seconds);

    public abstract CompletableTask pivotAroundRightSideSecs(float seconds);

    public abstract CompletableTask pivotAroundLeftSidePulse(float pulses);

    public abstract CompletableTask pivotAroundRightSidePulse(float pulses);

    /**
     * Radius modes: First takes the radius from the body centre, Second adds the body's half
     * width to it and Third takes the half width off it.
     */
    public abstract CompletableTask turnLeftDegreesWithRadiusSecondMode(float degrees,
            float radius);

    public abstract CompletableTask turnRightDegreesWithRadiusSecondMode(float degrees,
            float radius);

    public abstract CompletableTask turnLeftDegreesWithRadiusThirdMode(float degrees, float radius);

    public abstract CompletableTask turnRightDegreesWithRadiusThirdMode(float degrees,
            float radius);

    public abstract CompletableTask turnLeftSecsWithRadiusSecondMode(float seconds, float radius);

    public abstract CompletableTask turnRightSecsWithRadiusSecondMode(float seconds, float radius);

    public abstract CompletableTask turnLeftSecsWithRadiusThirdMode(float seconds, float radius);

    public abstract CompletableTask turnRightSecsWithRadiusThirdMode(float seconds, float radius);

    /**
     * The pulse variants follow the same three radius modes as the degree and seconds variants
     * above.
     */
    public abstract CompletableTask turnLeftPulsesWithRadiusFirstMode(float pulses, float radius);

    public abstract CompletableTask turnRightPulsesWithRadiusFirstMode(float pulses, float radius);

    public abstract CompletableTask turnLeftPulsesWithRadiusSecondMode(float pulses, float radius);

    public abstract CompletableTask turnRightPulsesWithRadiusSecondMode(float pulses, float radius);

    public abstract CompletableTask turnLeftPulsesWithRadiusThirdMode(float pulses, float radius);

    public abstract CompletableTask turnRightPulsesWithRadiusThirdMode(float pulses, float radius);

    public abstract CompletableTask beep();

    public abstract void clearBuzzer();

    public abstract CompletableTask playSoundTimes(int sound, int times);

    public abstract void setFollowingGain(int gain);

    /**
     * The output and port-mode methods for A and B pair by letter with getInputA and getInputB.
     */
    public abstract void setOutputA(int value);

    public abstract void setOutputB(int value);

    public abstract void changeOutputABy(int delta);

    public abstract void changeOutputBBy(int delta);

    public abstract void setPortModeA(int mode);

    public abstract void setPortModeB(int mode);

    public abstract CompletableTask openGripper();

    public abstract CompletableTask closeGripper();

    public abstract void clearGripper();

    public abstract boolean isLevel();

    /**
     * Reading is split into a task that takes an int terminator and a separate getter,
     * getSerialInput, that returns a String.
     */
    public abstract CompletableTask readSerialUntil(int terminator);

    public abstract String getSerialInput();
}
