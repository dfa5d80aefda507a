package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;

/**
 * Common robot control surface. Actions that take time return a CompletableTask. Setters, change
 * methods and getters return no task.
 */
public abstract class BaseHardware extends HardwareItem {
    /**
     * Instances exist only through subclasses.
     */
    protected BaseHardware() {}

    public abstract int getLeftProximity();

    public abstract CompletableTask moveForwardForSecs(float seconds);

    public abstract int getRightProximity();

    public abstract CompletableTask moveBackwardForSecs(float seconds);

    public abstract int getAccelerationX();

    public abstract CompletableTask turnLeftForSecs(float seconds);

    public abstract CompletableTask turnRightForSecs(float seconds);

    public abstract void setLeftWheel(float speed);

    public abstract void setRightWheel(float speed);

    public abstract int getAccelerationY();

    public abstract void setBothWheels(float speed);

    public abstract int getAccelerationZ();

    public abstract void changeLeftWheel(float delta);

    public abstract int getLight();

    public abstract int getTemperature();

    public abstract int getBattery();

    public abstract int getFrontOid();

    /**
     * Position is reported as float, while MoveController works with integer readings.
     */
    public abstract float getPositionX();

    public abstract float getPositionY();

    public abstract boolean isHandFound();

    public abstract boolean isTouched();

    public abstract int getBackOid();

    public abstract int getSignalStrength();

    public abstract String getName();

    public abstract CompletableTask speak(String text, boolean wait);

    public abstract void changeRightWheel(float delta);

    /**
     * Sets both wheels in one call. The change methods adjust by a delta instead.
     */
    public abstract void setWheels(float leftSpeed, float rightSpeed);

    public abstract CompletableTask playNoteForBeats(int note, float beats);

    public abstract void changeBothWheels(float delta);

    public abstract void changeWheels(float leftDelta, float rightDelta);

    public abstract void setLeftEyeRgb(int red, int green, int blue);

    public abstract CompletableTask moveForwardForSecsAtSpeed(float seconds, float speed);

    public abstract void setBuzzer(float hertz);

    public abstract void setPadSize(int width, int height);

    public abstract void setRightEyeRgb(int red, int green, int blue);

    @Override
    public int getBaseType() {
        return 516;
    }

    public abstract CompletableTask moveBackwardForSecsAtSpeed(float seconds, float speed);

    public abstract void changeBuzzer(float delta);

    public abstract void setLeftEye(int color);

    /**
     * Integer start coordinates, unlike the float targets of moveTo and moveBy.
     */
    public abstract void setStartPosition(int x, int y);

    public abstract void setBothEyesRgb(int red, int green, int blue);

    public abstract CompletableTask turnLeftForSecsAtSpeed(float seconds, float speed);

    public abstract CompletableTask moveToCell(int column, int row);

    public abstract void setTempo(float bpm);

    public abstract void setRightEye(int color);

    public abstract void changeLeftEyeRgb(int red, int green, int blue);

    public abstract CompletableTask turnRightForSecsAtSpeed(float seconds, float speed);

    public abstract void changeTempo(float delta);

    public abstract void setBothEyes(int color);

    public abstract void changeRightEyeRgb(int red, int green, int blue);

    public abstract CompletableTask moveForwardCm(float cm);

    public abstract CompletableTask moveForwardCmAtSpeed(float cm, float speed);

    public abstract void setBodyLed(int value);

    public abstract void changeBothEyesRgb(int red, int green, int blue);

    public abstract CompletableTask moveBackwardCm(float cm);

    public abstract CompletableTask moveBackwardCmAtSpeed(float cm, float speed);

    public abstract void stop();

    public abstract void setFrontLed(int value);

    public abstract CompletableTask moveForward();

    public abstract CompletableTask turnLeftDegrees(float degrees);

    public abstract CompletableTask turnLeftDegreesAtSpeed(float degrees, float speed);

    public abstract void setSound(int sound);

    public abstract CompletableTask moveBackward();

    public abstract CompletableTask turnRightDegrees(float degrees);

    public abstract CompletableTask turnRightDegreesAtSpeed(float degrees, float speed);

    public abstract CompletableTask playSoundUntilDone(int sound);

    public abstract CompletableTask turnLeft();

    public abstract CompletableTask pivotLeftDegrees(float degrees);

    public abstract CompletableTask pivotLeftDegreesAtSpeed(float degrees, float speed);

    public abstract void setNote(int note);

    public abstract CompletableTask turnRight();

    public abstract CompletableTask pivotRightDegrees(float degrees);

    public abstract CompletableTask pivotRightDegreesAtSpeed(float degrees, float speed);

    public abstract void setLineTracerMode(int mode);

    public abstract CompletableTask moveForwardOnBoard();

    public abstract CompletableTask pivotLeftForSecs(float seconds);

    public abstract CompletableTask swingLeftDegrees(float degrees, float radius);

    public abstract void setLeftEyeBrightness(int brightness);

    public abstract CompletableTask moveBackwardOnBoard();

    public abstract CompletableTask pivotRightForSecs(float seconds);

    public abstract CompletableTask swingRightDegrees(float degrees, float radius);

    public abstract void setRightEyeBrightness(int brightness);

    public abstract CompletableTask turnLeftOnBoard();

    public abstract CompletableTask moveForwardSteps(float steps);

    public abstract CompletableTask pivotLeftForSecsAtSpeed(float seconds, float speed);

    public abstract void setBothEyesBrightness(int brightness);

    public abstract CompletableTask moveBackwardSteps(float steps);

    public abstract CompletableTask pivotRightForSecsAtSpeed(float seconds, float speed);

    public abstract void clearLeftEye();

    public abstract void changeLeftEyeBrightness(int delta);

    public abstract CompletableTask turnLeftSteps(float steps);

    /**
     * moveTo targets an absolute position, and moveBy an offset.
     */
    public abstract CompletableTask moveTo(float x, float y);

    public abstract CompletableTask waitForOid(int oid);

    public abstract void clearRightEye();

    public abstract CompletableTask turnRightSteps(float steps);

    public abstract CompletableTask moveBy(float dx, float dy);

    public abstract void clearBothEyes();

    public abstract void changeRightEyeBrightness(int delta);

    public abstract CompletableTask turnRightOnBoard();

    public abstract CompletableTask restForBeats(float beats);

    public abstract CompletableTask swingLeftForSecs(float seconds, float radius);

    public abstract void changeBothEyesBrightness(int delta);

    public abstract CompletableTask buzzForSecs(float seconds);

    public abstract CompletableTask swingRightForSecs(float seconds, float radius);

    public abstract void clearSound();

    public abstract void setBodyLedBrightness(int brightness);

    public abstract CompletableTask waitForSecs(float seconds);

    public abstract void turnOffBodyLed();

    public abstract void changeBodyLedBrightness(int delta);

    public abstract CompletableTask moveToX(float x);

    public abstract void turnOffFrontLed();

    public abstract void setVolume(int volume);

    public abstract CompletableTask uTurnOnBoard();

    public abstract CompletableTask moveToY(float y);

    public abstract void changeVolume(int delta);

    public abstract CompletableTask waitUntilHandFound();

    /**
     * Takes a heading in degrees as a float.
     */
    public abstract CompletableTask turnToHeading(float degrees);

    public abstract CompletableTask moveToOid(int oid);

    public abstract CompletableTask setWheelsForSecs(float seconds);

    public abstract void setDisplayMode(int mode);

    public abstract boolean isMoving();

    public abstract int getOrientation();

    public abstract CompletableTask playSoundForSecs(float seconds);
}
