/*
 * Drives one robot model by writing numbered property ids. Motion, note, LED, gripper and
 * serial-style calls each become writes to those ids, and ids 0x400000 to 0x400004, 0xe00100 and
 * 0xe00101 are also mirrored in fields so getters and the change-by methods can read them back.
 * onDataChanged binds each id to a Value port of the current Robot, getProperty exposes that map,
 * and onStart pushes defaults straight into the ports. Calls that run over time return a
 * CompletableTask held in one of three slots, and the task a slot already holds is completed
 * before it is replaced. Each onStop call moves incoming port data into the text buffer, sends at
 * most one queued sound packet, and releases tokens from writeSerial and readSerialUntil.
 */
package org.sytenia.studio.stack.hardware;

import hamster.robot.device.HamsterRobot;
import org.sytenia.api.Robot;
import org.sytenia.api.Value;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.block.hardware.hamster.s.HamsterSResourceProvider;
import org.sytenia.studio.stack.buffer.ByteRingBuffer;
import org.sytenia.studio.stack.buffer.CancelRegistry;
import org.sytenia.studio.stack.buffer.CancelToken;
import org.sytenia.studio.stack.buffer.PacketRingBuffer;
import org.sytenia.studio.stack.graph.AlternateGraph;
import org.sytenia.studio.stack.graph.GraphModel;
import org.sytenia.studio.stack.util.Rounding;
import school.hamster.android.stack.R;

/**
 * Apart from onStart, every write in this class goes through the overridden setters below, so the
 * mirrored fields and the base class always receive the same value in the same call.
 */
public final class HamsterSHardware
        extends BaseHardware {

    /**
     * Ten RGB triples in the range 0 to 255. setLeftLed, setRightLed and setBothLeds ignore any
     * index outside 0 to 9.
     */
    private static final int[][] ledPalette = {
            {0, 0, 0},
            {0, 0, 255},
            {0, 255, 0},
            {0, 255, 255},
            {255, 0, 0},
            {255, 0, 255},
            {255, 255, 0},
            {255, 255, 255},
            {255, 63, 0},
            {63, 0, 255}
    };

    /**
     * Fifteen entries, a permutation of the numbers 1 to 15 in a fixed order, exposed as a shared
     * public constant.
     */
    public static final int[] portOrder = {1, 2, 10, 3, 4, 11, 5, 8, 9, 12, 13, 14, 15, 6, 7};
    /**
     * Port handles for the property ids. All are assigned together in onDataChanged and stay null
     * until a non-null Robot arrives; getProperty returns them by id.
     */
    private Value encoderLeftPort;
    private Value encoderRightPort;
    private Value lightLeftPort;
    private Value lightRightPort;
    private Value buttonAPort;
    private Value buttonBPort;
    private Value batteryPort;
    private Value soundPort;
    private Value ledPortC;
    private Value ledPortD;
    private Value ledPortE;
    private Value stopPort;
    private Value statusPort;
    private Value resetPort;
    /**
     * Mirrors of ids 0x400000 to 0x400004. The two wheel values and distance are floats; turnValue
     * and stepValue are ints, so a float write of 2.9 to either is stored as 2.
     */
    private float leftPosition;
    private float rightPosition;
    private float distance;
    private int turnValue;
    private int stepValue;
    /**
     * RGB mirrors for 0xe00100 and 0xe00101. Whole-value writes touch only component 0, while
     * setIntPropertyAt can write any of the three, which is how the change-by LED methods read a
     * full colour back.
     */
    private final int[] ledLeft;
    private final int[] ledRight;

    /**
     * Tempo read by playNoteForBeats, which turns beats into distance * 60000 / speed; at 60 one
     * beat gives 1000. setTempo keeps it positive.
     */
    private float speed;
    /**
     * -1 means no explicit gain has been set. Any positive value came from setFollowingGain and
     * replaces the levelFor lookup in setFollowingSpeed.
     */
    private int levelValue;
    /**
     * Last level accepted by setFollowingSpeed. When setFollowingGain clears the explicit gain, it
     * writes levelFor of this value instead.
     */
    private int defaultLevel;

    /**
     * Packet queue filled by writeSerial. onStop takes at most one packet from it per call and
     * sends it to soundPlayPort.
     */
    private PacketRingBuffer drawBuffer;
    /**
     * Holds the int data read from soundPort in onStop; readSerialUntil waiters take their line
     * from it.
     */
    private ByteRingBuffer textBuffer;
    /**
     * Scratch array of 19 ints, reused by every onStop read from soundPort rather than allocated
     * each time.
     */
    private int[] bufferData;
    private boolean soundPending;
    /**
     * recorderA holds writeSerial tokens, all released when the packet queue is found empty.
     * recorderB holds readSerialUntil tokens, all released when a line is found.
     */
    private final CancelRegistry recorderA;
    private final CancelRegistry recorderB;

    /**
     * Stored level for the 0x40000b and 0x40000c channels. Only setSerialRate changes it, and
     * onStart resets it to 176.
     */
    private int volume;

    /**
     * Index passed to readString on each onStop poll; the latest readSerialUntil sets it. text
     * holds the last line found, empty until then.
     */
    private int textIndex;
    private String text;
    /**
     * Task slots: actionA for wheel motion, actionB for timed notes and sounds, actionC for
     * gripper timers. Each assignment follows the matching stopMove, stopTurn or stopLoop call, so
     * an earlier task is completed before it is replaced.
     */
    private CompletableTask actionA;
    private CompletableTask actionB;
    private CompletableTask actionC;

    /**
     * Ports for the remaining ids, bound with the others in onDataChanged and looked up by
     * getProperty.
     */
    private Value leftPowerPort;
    private Value rightPowerPort;
    private Value ledPortA;
    private Value ledPortB;
    private Value distancePort;
    private Value turnPort;
    private Value stepPort;
    private Value modePort;
    private Value repeatPort;
    private Value actionPort;
    private Value motionPort;
    private Value levelPort;
    private Value speedPort;
    private Value loopPort;
    private Value speedLeftPort;
    private Value speedRightPort;
    private Value soundPlayPort;
    private Value lightPort;
    private Value stepLeftPort;
    private Value stepRightPort;

    private Value ledPortF;
    private Value ledPortG;
    private Value sensorBPort;
    private Value sensorCPort;
    private Value sensorDPort;
    private Value sensorGPort;

    /**
     * These defaults match the ones onStart restores: speed 60, no explicit level (-1), default
     * level 5, volume 176.
     */
    HamsterSHardware() {
        ledLeft = new int[3];
        ledRight = new int[3];
        speed = 60.0F;
        levelValue = -1;
        defaultLevel = 5;
        // The two registries are created once and are final; onStart only clears them.
        recorderA = new CancelRegistry();
        recorderB = new CancelRegistry();
        volume = 176;
        textIndex = 0;
        text = "";
    }

    /**
     * Maps levels to gains in pairs: 1 and 2 give 6, 3 and 4 give 5, 5 and 6 give 4, 7 and 8 give
     * 3, 9 and 10 give 2. Anything above 10 also gives 2 and anything below 1 gives 6, so the
     * result is always between 2 and 6.
     */
    private static int levelFor(int level) {
        switch (level) {
            case 1:
            case 2:
                return 6;
            case 3:
            case 4:
                return 5;
            case 5:
            case 6:
                return 4;
            case 7:
            case 8:
                return 3;
            case 9:
            case 10:
                return 2;
        }
        return level >= 1 ? 2 : 6;
    }

    /**
     * Always uses mode 1, so count is written to 0xe00103 and the current actionB is completed
     * first. runFor(0) is how the note methods end a timed sound without starting another.
     */
    private CompletableTask runFor(int count) {
        return startAction(count, 1);
    }

    /**
     * Count for a straight move: a distance of 10 gives 1373.078 before rounding.
     */
    private static int toWheelCount(float f) {
        return Rounding.round(137.3078F * f);
    }

    /**
     * Count for an in-place turn: 90 gives 357.75 before rounding, the same product distanceStep
     * yields at ratio 0.
     */
    private static int toSideCount(float f) {
        return Rounding.round(3.975F * f);
    }

    /**
     * Twice the toSideCount product: 90 gives 715.5 before rounding, matching distanceStep at
     * ratio 1.685234.
     */
    private static int toTurnCount(float f) {
        return Rounding.round(2.0F * f * 3.975F);
    }

    /**
     * Time-based drive shared by the Secs methods. Unlike driveWithDuration it handles a negative
     * distance itself by flipping both wheel values. It then clears 0xe00102 and the followLine
     * pattern in 0x400009 before writing speeds. The step count from Rounding.roundTimes50 is
     * tracked by a CountdownAction stored in actionA.
     */
    private CompletableTask driveSmooth(float distance, float left, float right) {
        stopMove();

        if (distance < 0.0F) {
            distance = -distance;
            left = -left;
            right = -right;
        }

        // driveWithDuration keeps its count in 0xe00102, so zeroing it here clears any count left
        // by an earlier count-based drive.
        setIntProperty(0xe00102, 0);
        setIntProperty(0x400009, 0);

        int steps = Rounding.roundTimes50(distance);
        CompletableTask task;

        // A step count of zero or less stops both wheels and returns null, and actionA stays null
        // because stopMove already cleared it.
        if (steps > 0) {
            setFloatProperty(0x400000, left);
            setFloatProperty(0x400001, right);
            actionA = new CountdownAction(this, steps);
            task = actionA;
        } else {
            // The setIntProperty calls write zero into the cached wheel values too, so leftPosition
            // and rightPosition read back as 0.
            setIntProperty(0x400000, 0);
            setIntProperty(0x400001, 0);
            task = null;
        }

        return task;
    }

    /**
     * Count-based drive shared by the Cm, Degrees, Pulse, ByAngle and pivot methods. Every caller
     * builds count from a distance it has already made non-negative and carries the sign in the
     * wheel values. Speeds are written before the count in 0xe00102, and a ReadyCheck stored in
     * actionA is returned. A count of zero or less zeroes both wheels and the count, and returns
     * null.
     */
    private CompletableTask driveWithDuration(int count,
                                              float left,
                                              float right) {
        stopMove();
        setIntProperty(0x400009, 0);

        CompletableTask task;
        if (count > 0) {
            setFloatProperty(0x400000, left);
            setFloatProperty(0x400001, right);
            setIntProperty(0xe00102, count);
            actionA = new ReadyCheck(this);
            task = actionA;
        } else {
            setIntProperty(0x400000, 0);
            setIntProperty(0x400001, 0);
            setIntProperty(0xe00102, 0);
            task = null;
        }

        return task;
    }

    /**
     * Writes each component through setIntPropertyAt, so the ledLeft and ledRight caches stay in step
     * with the device. No clamping happens here.
     */
    private void setLedPair(int r1, int g1, int b1, int r2, int g2, int b2) {

        setIntPropertyAt(0xe00100, 0, r1);
        setIntPropertyAt(0xe00100, 1, g1);
        setIntPropertyAt(0xe00100, 2, b1);
        setIntPropertyAt(0xe00101, 0, r2);
        setIntPropertyAt(0xe00101, 1, g2);
        setIntPropertyAt(0xe00101, 2, b2);
    }

    /**
     * Created on first use. onStart only clears the buffer when it already exists.
     */
    private PacketRingBuffer getDrawBuffer() {
        if (drawBuffer == null) {
            drawBuffer = new PacketRingBuffer(64);
        }
        return drawBuffer;
    }

    /**
     * Created lazily like the draw buffer. The first use can come from either onStop stage: a
     * dirty soundPort read or a readSerialUntil poll.
     */
    private ByteRingBuffer getTextBuffer() {
        if (textBuffer == null) {
            textBuffer = new ByteRingBuffer(64);
        }
        return textBuffer;
    }

    /**
     * Allocated on the first dirty soundPort read and reused after that.
     */
    private int[] getBufferData() {
        if (bufferData == null) {
            bufferData = new int[19];
        }
        return bufferData;
    }

    /**
     * The slot is cleared before complete() runs, so actionA is already null while the task
     * completes.
     */
    private void stopMove() {
        CompletableTask move = actionA;
        actionA = null;

        if (move != null) {
            move.complete();
        }
    }

    /**
     * Same ordering as stopMove, for actionB.
     */
    private void stopTurn() {
        CompletableTask turn = actionB;
        actionB = null;

        if (turn != null) {
            turn.complete();
        }
    }

    /**
     * Same ordering as stopMove, for actionC.
     */
    private void stopLoop() {
        CompletableTask loop = actionC;
        actionC = null;

        if (loop != null) {
            loop.complete();
        }
    }

    /**
     * Mode 0 only completes actionB and returns null, leaving 0xe00103 untouched. Any other mode
     * writes value to 0xe00103, and a positive value also starts a TimedMoveAction;
     * playSoundTimes(3, 1), for example, writes 3 and returns that task.
     */
    private CompletableTask startAction(int value, int mode) {
        CompletableTask task = null;
        stopTurn();

        if (mode != 0) {
            setIntProperty(0xe00103, value);
            if (value > 0) {
                actionB = new TimedMoveAction(this, mode, value);
                task = actionB;
            }
        }

        return task;
    }

    /**
     * Slower wheel for a turn: (ratio - 1.685234) / (ratio + 1.685234) * speed. Ratio 0 gives
     * -speed, so the wheels are equal and opposite. Ratio 1.685234 gives 0, so only the other
     * wheel moves. Ratio 2.452266 with speed 60 gives about 11.12, and larger ratios approach
     * speed.
     */
    private static float wheelSpeed(float speed, float ratio) {
        return (ratio - 1.685234F) * speed / (ratio + 1.685234F);
    }

    /**
     * 3.975 * distance scaled by (ratio + 1.685234) / 1.685234. Distance 10 at ratio 2.452266
     * gives about 97.59 before rounding. Ratio 0 reduces to the toSideCount product and ratio
     * 1.685234 to the toTurnCount product.
     */
    private static int distanceStep(float distance, float ratio) {
        return Rounding.round(3.975F * distance * (ratio + 1.685234F) / 1.685234F);
    }

    /**
     * Same shape as distanceStep with 3.895 in place of 3.975. It is used only by
     * pivotAroundLeftSideDegrees and pivotAroundRightSideDegrees.
     */
    private static int distanceStepAlt(float distance, float ratio) {
        return Rounding.round(3.895F * distance * (ratio + 1.685234F) / 1.685234F);
    }

    @Override
    public int getLeftProximity() {
        return getIntProperty(0x400011);
    }

    @Override
    public CompletableTask pivotAroundLeftWheelPulse(float distance) {
        // The pulse count is the rounded distance itself. A negative distance flips the moving
        // wheel, and the left wheel stays at 0, so only the right one moves.
        float rate = MotorHardware.getTurnSpeed();
        if (distance < 0.0F) {
            distance = -distance;
            rate = -rate;
        }
        return driveWithDuration(Rounding.round(distance), 0.0F, rate);
    }

    @Override
    public int getRightProximity() {
        return getIntProperty(0x400012);
    }

    @Override
    public CompletableTask pivotAroundRightWheelPulse(float distance) {
        float rate = MotorHardware.getTurnSpeed();
        if (distance < 0.0F) {
            distance = -distance;
            rate = -rate;
        }
        return driveWithDuration(Rounding.round(distance), rate, 0.0F);
    }

    @Override
    public int getLeftFloor() {
        return getIntProperty(0x400013);
    }

    @Override
    public CompletableTask pivotAroundLeftSidePulse(float distance) {
        float rate = MotorHardware.getTurnSpeed();
        if (distance < 0.0F) {
            distance = -distance;
            rate = -rate;
        }
        // The left wheel gets wheelSpeed at ratio 2.452266, about 11.12 when rate is 60, while the
        // right runs at rate.
        float wheel = wheelSpeed(rate, 2.452266F);
        return driveWithDuration(Rounding.round(distance), wheel, rate);
    }

    @Override
    public CompletableTask pivotAroundRightSidePulse(float distance) {
        float rate = MotorHardware.getTurnSpeed();
        if (distance < 0.0F) {
            distance = -distance;
            rate = -rate;
        }
        // Mirror of the left-side pulse: the right wheel takes the reduced value.
        float wheel = wheelSpeed(rate, 2.452266F);
        return driveWithDuration(Rounding.round(distance), rate, wheel);
    }

    @Override
    public void onReset() {
        // Pushes twelve readings into graph channels 0 to 11, then ticks once. The call order
        // fixes which series each reading lands in, and nothing happens while getGraph returns
        // null.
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
    protected GraphModel createGraph() {
        return createGraphNode();
    }

    @Override
    public void setBuzzer(float distance) {
        // Clears 0x400002, then the value 0x400008 holds, then any timed sound, before writing the
        // new value to 0x400002, which also updates the distance mirror.
        setIntProperty(0x400008, 0);
        runFor(0);
        setFloatProperty(0x400002, distance);
    }

    @Override
    public Robot getData() {
        return getHamsterRobot();
    }

    @Override
    public void changeBuzzerBy(float distance) {
        // The parameter shadows the field, so this.distance is the stored 0x400002 value: with 5
        // stored, passing 2 writes 7.
        setBuzzer(this.distance + distance);
    }

    @Override
    public int getRightFloor() {
        return getIntProperty(0x400014);
    }

    /**
     * Zero and negative speeds are ignored, so speed stays positive. playNoteForBeats relies on
     * that when it divides by it.
     */
    @Override
    public void setTempo(float speed) {
        if (speed > 0.0F) {
            this.speed = speed;
        }
    }

    @Override
    public int getAccelerationX() {
        // The three axes are indices 0, 1 and 2 of 0x400015. This id is not mirrored, so the
        // indexed getter passes it to the base class.
        return getIntProperty(0x400015, 0);
    }

    @Override
    public void changeTempoBy(float delta) {
        // Clamps the sum to at least 1 so setTempo accepts it: 60 plus -100 gives -40, and the
        // tempo becomes 1.
        float newSpeed = speed + delta;
        setTempo(newSpeed < 1.0F ? 1.0F : newSpeed);
    }

    @Override
    public int getAccelerationY() {
        return getIntProperty(0x400015, 1);
    }

    @Override
    public int getAccelerationZ() {
        return getIntProperty(0x400015, 2);
    }

    @Override
    public int getLight() {
        return getIntProperty(0x400016);
    }

    @Override
    public int getTemperature() {
        return getIntProperty(0x400017);
    }

    @Override
    public float getInputA() {
        return getFloatProperty(0x400018);
    }

    @Override
    public float getInputB() {
        return getFloatProperty(0x400019);
    }

    @Override
    public boolean isUpsideDown() {
        // Both orientation checks return whether the base class marks 0xe00201 or 0xe00200 as
        // updated, not a stored reading.
        return isPropertyUpdated(0xe00201);
    }

    @Override
    public boolean isLevel() {
        return isPropertyUpdated(0xe00200);
    }

    @Override
    public int getBatteryState() {
        return getIntProperty(0x40001b);
    }

    @Override
    public int getTilt() {
        return getIntProperty(0x40001c);
    }

    @Override
    public String getSerialInput() {
        // Last line onStop took for a readSerialUntil waiter; empty after construction and after
        // onStart.
        return text;
    }

    public HamsterRobot getHamsterRobot() {
        // The cast throws ClassCastException when the bound data is not a HamsterRobot.
        return (HamsterRobot) super.getData();
    }

    protected AlternateGraph createGraphNode() {
        return new AlternateGraph();
    }

    /**
     * Mirrored scalar ids answer only index 0 and give 0 for any other index. The LED ids answer
     * indices 0 to 2 and give 0 outside that range. Wheel mirrors are floats cast toward zero, so
     * 12.7 reads back as 12.
     */
    @Override
    public int getIntProperty(int property, int index) {
        int result;
        switch (property) {
            case 0x400000:
                result = index == 0 ? (int) leftPosition : 0;
                break;
            case 0x400001:
                result = index == 0 ? (int) rightPosition : 0;
                break;
            case 0x400002:
                result = index == 0 ? (int) distance : 0;
                break;
            case 0x400003:
                result = index == 0 ? turnValue : 0;
                break;
            case 0x400004:
                result = index == 0 ? stepValue : 0;
                break;
            case 0xe00100:
                result = index < 0 || index >= 3 ? 0 : ledLeft[index];
                break;
            case 0xe00101:
                result = index < 0 || index >= 3 ? 0 : ledRight[index];
                break;
            default:
                result = super.getIntProperty(property, index);
                break;
        }
        return result;
    }

    /**
     * Lookup from id to the port bound in onDataChanged. Unknown ids, and any id before a robot
     * has arrived, give null.
     */
    @Override
    public Value getProperty(int property) {
        Value port;
        switch (property) {
            case 0x400000:
                port = leftPowerPort;
                break;
            case 0x400001:
                port = rightPowerPort;
                break;
            case 0x400002:
                port = distancePort;
                break;
            case 0x400003:
                port = turnPort;
                break;
            case 0x400004:
                port = stepPort;
                break;
            case 0x400008:
                port = repeatPort;
                break;
            case 0x400009:
                port = motionPort;
                break;
            case 0x40000a:
                port = loopPort;
                break;
            case 0x40000b:
                port = speedLeftPort;
                break;
            case 0x40000c:
                port = speedRightPort;
                break;
            case 0x40000d:
                port = stepLeftPort;
                break;
            case 0x40000e:
                port = stepRightPort;
                break;
            case 0x40000f:
                port = ledPortF;
                break;
            case 0x400010:
                port = ledPortG;
                break;
            case 0x400011:
                port = sensorBPort;
                break;
            case 0x400012:
                port = sensorCPort;
                break;
            case 0x400013:
                port = sensorDPort;
                break;
            case 0x400014:
                port = sensorGPort;
                break;
            case 0x400015:
                port = speedPort;
                break;
            case 0x400016:
                port = encoderLeftPort;
                break;
            case 0x400017:
                port = encoderRightPort;
                break;
            case 0x400018:
                port = lightLeftPort;
                break;
            case 0x400019:
                port = lightRightPort;
                break;
            case 0x40001a:
                port = stopPort;
                break;
            case 0x40001b:
                port = batteryPort;
                break;
            case 0x40001c:
                port = statusPort;
                break;
            case 0xe00100:
                port = ledPortA;
                break;
            case 0xe00101:
                port = ledPortB;
                break;
            case 0xe00102:
                port = modePort;
                break;
            case 0xe00103:
                port = actionPort;
                break;
            case 0xe00104:
                port = levelPort;
                break;
            case 0xe00105:
                port = soundPlayPort;
                break;
            case 0xe00107:
                port = lightPort;
                break;
            case 0xe00200:
                port = buttonAPort;
                break;
            case 0xe00201:
                port = buttonBPort;
                break;
            case 0xe00202:
                port = soundPort;
                break;
            case 0xe00203:
                port = ledPortC;
                break;
            case 0xe00204:
                port = ledPortD;
                break;
            case 0xe00205:
                port = ledPortE;
                break;
            case 0xe00206:
                port = resetPort;
                break;
            default:
                port = null;
        }

        return port;
    }

    /**
     * Stops the loop task, restores both volume channels to the stored volume, and queues the
     * sound. The returned token stays pending until onStop finds the draw buffer empty or
     * onStart clears the registry.
     */
    @Override
    public CompletableTask writeSerial(String sound, boolean repeat) {
        stopLoop();
        setIntProperty(0x40000b, volume);
        setIntProperty(0x40000c, volume);
        getDrawBuffer().write(sound, repeat);

        CancelToken token = new CancelToken();
        recorderA.register(token);
        soundPending = true;
        return token;
    }

    @Override
    public void reset() {
        HamsterSResourceProvider.reset();
    }

    @Override
    public void setBothWheels(float distance) {
        setWheels(distance, distance);
    }

    @Override
    public void setWheels(float left, float right) {
        stopMove();

        setIntProperty(0xe00102, 0);
        setIntProperty(0x400009, 0);

        setFloatProperty(0x400000, left);
        setFloatProperty(0x400001, right);
    }

    /**
     * A null robot leaves the old ports in place. Every port stays null until the first non-null
     * robot arrives, which is why onStart checks each one.
     */
    @Override
    protected void onDataChanged(Robot robot) {
        if (robot != null) {
            // An id read here is reachable by id only if getProperty also lists it.
            leftPowerPort = robot.getValue(0x400000);
            rightPowerPort = robot.getValue(0x400001);
            ledPortA = robot.getValue(0xe00100);
            ledPortB = robot.getValue(0xe00101);
            distancePort = robot.getValue(0x400002);
            turnPort = robot.getValue(0x400003);
            stepPort = robot.getValue(0x400004);
            modePort = robot.getValue(0xe00102);
            repeatPort = robot.getValue(0x400008);
            actionPort = robot.getValue(0xe00103);
            motionPort = robot.getValue(0x400009);
            levelPort = robot.getValue(0xe00104);
            loopPort = robot.getValue(0x40000a);
            speedLeftPort = robot.getValue(0x40000b);
            speedRightPort = robot.getValue(0x40000c);
            soundPlayPort = robot.getValue(0xe00105);
            lightPort = robot.getValue(0xe00107);
            stepLeftPort = robot.getValue(0x40000d);
            stepRightPort = robot.getValue(0x40000e);
            ledPortF = robot.getValue(0x40000f);
            ledPortG = robot.getValue(0x400010);
            sensorBPort = robot.getValue(0x400011);
            sensorCPort = robot.getValue(0x400012);
            sensorDPort = robot.getValue(0x400013);
            sensorGPort = robot.getValue(0x400014);
            speedPort = robot.getValue(0x400015);
            encoderLeftPort = robot.getValue(0x400016);
            encoderRightPort = robot.getValue(0x400017);
            lightLeftPort = robot.getValue(0x400018);
            lightRightPort = robot.getValue(0x400019);
            buttonAPort = robot.getValue(0xe00200);
            buttonBPort = robot.getValue(0xe00201);
            batteryPort = robot.getValue(0x40001b);
            soundPort = robot.getValue(0xe00202);
            ledPortC = robot.getValue(0xe00203);
            ledPortD = robot.getValue(0xe00204);
            ledPortE = robot.getValue(0xe00205);
            stopPort = robot.getValue(0x40001a);
            statusPort = robot.getValue(0x40001c);
            resetPort = robot.getValue(0xe00206);
        }
    }

    @Override
    public boolean setFloatProperty(int property, float value) {
        // Updates the mirror, then forwards the same float to the base class and returns the base
        // result. turnValue, stepValue and the LED mirrors are cast to int, so 2.9 is stored as 2
        // here while the base class receives 2.9.
        switch (property) {
            case 0x400000:
                leftPosition = value;
                break;
            case 0x400001:
                rightPosition = value;
                break;
            case 0x400002:
                distance = value;
                break;
            case 0x400003:
                turnValue = (int) value;
                break;
            case 0x400004:
                stepValue = (int) value;
                break;
            case 0xe00100:
                ledLeft[0] = (int) value;
                break;
            case 0xe00101:
                ledRight[0] = (int) value;
                break;
        }
        return super.setFloatProperty(property, value);
    }

    @Override
    public boolean setIntPropertyAt(int property, int index, int value) {
        // Scalar mirrors change only for index 0, and the LED mirrors accept indices 0 to 2.
        // Writes at any other index still reach the base class unchanged.
        switch (property) {
            case 0x400000:
                if (index == 0) leftPosition = value;
                break;
            case 0x400001:
                if (index == 0) rightPosition = value;
                break;
            case 0x400002:
                if (index == 0) distance = value;
                break;
            case 0x400003:
                if (index == 0) turnValue = value;
                break;
            case 0x400004:
                if (index == 0) stepValue = value;
                break;
            case 0xe00100:
                if (index >= 0 && index < 3) ledLeft[index] = value;
                break;
            case 0xe00101:
                if (index >= 0 && index < 3) ledRight[index] = value;
                break;
        }
        return super.setIntPropertyAt(property, index, value);
    }

    @Override
    public int getIntProperty(int property) {
        // LED ids return only component 0 here; use the indexed getter for the other two.
        int result;
        switch (property) {
            case 0x400000:
                result = (int) leftPosition;
                break;
            case 0x400001:
                result = (int) rightPosition;
                break;
            case 0x400002:
                result = (int) distance;
                break;
            case 0x400003:
                result = turnValue;
                break;
            case 0x400004:
                result = stepValue;
                break;
            case 0xe00100:
                result = ledLeft[0];
                break;
            case 0xe00101:
                result = ledRight[0];
                break;
            default:
                result = super.getIntProperty(property);
        }
        return result;
    }

    @Override
    public String getName() {
        return "kr.robomation.physical.hamster.s";
    }

    @Override
    public CompletableTask playNoteForBeats(int count, float distance) {
        // Clears 0x400002 and any timed sound first. With count above 0 the length is distance *
        // 60000 / speed, and the last 100 is split off when the length is above 100. For example,
        // 1 beat at tempo 60 gives 1000, so first comes from 900 and second from 100. With count 0
        // or less, 0x400008 is set to 0 and a TurnMoveAction runs for a count taken from distance
        // * 60 / speed.
        setIntProperty(0x400002, 0);
        runFor(0);

        if (distance > 0.0F && speed > 0.0F) {
            if (count > 0) {
                float ticks = distance * 60.0F * 1000.0F / speed;
                int offset = ticks > 100.0F ? 100 : 0;
                int first = Rounding.roundDiv20(ticks - offset);

                if (first > 0) {
                    setIntProperty(0x400008, count);
                    int second = Rounding.roundDiv20(offset);
                    actionB = new DistanceMoveAction(this, first, second);
                    return actionB;
                }
            } else {
                int steps = Rounding.roundTimes50(distance * 60.0F / speed);
                if (steps > 0) {
                    setIntProperty(0x400008, 0);
                    actionB = new TurnMoveAction(this, steps);
                    return actionB;
                }
            }

        }

        // Every rejected case ends here with 0x400008 at 0 and no task: a non-positive distance or
        // tempo, or a count that rounds to zero or less.
        setIntProperty(0x400008, 0);
        return null;
    }

    @Override
    public void changeBothWheelsBy(float delta) {
        // Builds on the wheel mirrors: 30 and 40 plus 10 gives 40 and 50. setWheels then completes
        // any motion task.
        setWheels(leftPosition + delta, rightPosition + delta);
    }

    @Override
    public void changeWheelsBy(float deltaLeft, float deltaRight) {
        setWheels(leftPosition + deltaLeft, rightPosition + deltaRight);
    }

    @Override
    public void setBothLedsRgb(int r, int g, int b) {
        setLedPair(r, g, b, r, g, b);
    }

    @Override
    public int getType() {
        return 0x20e;
    }

    @Override
    public boolean setIntProperty(int property, int value) {
        // Same mirror rule as setFloatProperty. For the LED ids the value lands in component 0
        // only, and components 1 and 2 keep their values.
        switch (property) {
            case 0x400000:
                leftPosition = value;
                break;
            case 0x400001:
                rightPosition = value;
                break;
            case 0x400002:
                distance = value;
                break;
            case 0x400003:
                turnValue = value;
                break;
            case 0x400004:
                stepValue = value;
                break;
            case 0xe00100:
                ledLeft[0] = value;
                break;
            case 0xe00101:
                ledRight[0] = value;
                break;
        }
        return super.setIntProperty(property, value);
    }

    @Override
    public float getFloatProperty(int property) {
        // Returns the wheel and 0x400002 mirrors without truncation; the int mirrors widen to
        // float.
        float result;
        switch (property) {
            case 0x400000:
                result = leftPosition;
                break;
            case 0x400001:
                result = rightPosition;
                break;
            case 0x400002:
                result = distance;
                break;
            case 0x400003:
                result = turnValue;
                break;
            case 0x400004:
                result = stepValue;
                break;
            case 0xe00100:
                result = ledLeft[0];
                break;
            case 0xe00101:
                result = ledRight[0];
                break;
            default:
                result = super.getFloatProperty(property);
        }
        return result;
    }

    @Override
    public CompletableTask turnLeftDegreesWithRadiusFirstMode(float distance, float angle) {
        // angle is used directly as the wheelSpeed ratio. A negative angle zeroes distance, so the
        // count comes from a zero product. The right wheel runs at rate and the left at
        // wheelSpeed; ratio 0 gives equal and opposite wheels, like turnLeftByAngle.
        float rate = MotorHardware.getTurnSpeed();
        if (angle < 0.0F) {
            distance = 0.0F;
        }
        if (distance < 0.0F) {
            distance = -distance;
            rate = -rate;
        }
        float wheel = wheelSpeed(rate, angle);
        return driveWithDuration(distanceStep(distance, angle), wheel, rate);
    }

    @Override
    public void setLeftWheel(float speed) {
        // Only the left value is written and the right keeps its last value. Any motion task,
        // pulse count and followLine pattern are still cleared.
        stopMove();

        setIntProperty(0xe00102, 0);
        setIntProperty(0x400009, 0);

        setFloatProperty(0x400000, speed);
    }

    @Override
    public void setWheels(int x, int y) {
        setWheels((float) x, (float) y);
    }

    @Override
    public void changeBothLedsBy(int dr, int dg, int db) {
        // Adds to the cached components with no clamping: 250 plus 10 passes 260 to
        // setIntPropertyAt.
        setLedPair(ledLeft[0] + dr, ledLeft[1] + dg, ledLeft[2] + db,
                ledRight[0] + dr, ledRight[1] + dg, ledRight[2] + db);
    }

    @Override
    public CompletableTask turnRightDegreesWithRadiusFirstMode(float distance, float angle) {
        // Mirror of the left version: the left wheel runs at rate and the right takes wheelSpeed.
        float rate = MotorHardware.getTurnSpeed();
        if (angle < 0.0F) {
            distance = 0.0F;
        }
        if (distance < 0.0F) {
            distance = -distance;
            rate = -rate;
        }
        float wheel = wheelSpeed(rate, angle);
        return driveWithDuration(distanceStep(distance, angle), rate, wheel);
    }

    @Override
    public void changeLeftWheelBy(float delta) {
        // Only the left wheel changes. The right keeps its mirrored value.
        setLeftWheel(leftPosition + delta);
    }

    @Override
    public void setBothWheels(int speed) {
        float value = speed;
        setWheels(value, value);
    }

    @Override
    public void changeWheelsBy(int dx, int dy) {
        setWheels(leftPosition + dx, rightPosition + dy);
    }

    @Override
    public void setLeftLedRgb(int r, int g, int b) {
        setIntPropertyAt(0xe00100, 0, r);
        setIntPropertyAt(0xe00100, 1, g);
        setIntPropertyAt(0xe00100, 2, b);
    }

    @Override
    public int getVariant() {
        return R.drawable.ic_robomation_hamster_s;
    }

    @Override
    public CompletableTask turnLeftDegreesWithRadiusSecondMode(float distance, float angle) {
        float rate = MotorHardware.getTurnSpeed();
        if (angle < 0.0F) {
            distance = 0.0F;
        }
        if (distance < 0.0F) {
            distance = -distance;
            rate = -rate;
        }
        // The ratio is 2.452266 plus angle, so angle 0 gives the same split as the left-side
        // pivot. Larger angles bring the left wheel closer to rate.
        float adjust = 2.452266F + angle;
        float wheel = wheelSpeed(rate, adjust);
        return driveWithDuration(distanceStep(distance, adjust), wheel, rate);
    }

    @Override
    public CompletableTask playSoundTimes(int value, int mode) {
        // Clears 0x400002 and 0x400008, then hands value and mode to startAction; mode 0 only ends
        // the current timed task.
        setIntProperty(0x400002, 0);
        setIntProperty(0x400008, 0);
        return startAction(value, mode);
    }

    @Override
    public void setRightWheel(float speed) {
        stopMove();

        setIntProperty(0xe00102, 0);
        setIntProperty(0x400009, 0);

        setFloatProperty(0x400001, speed);
    }

    @Override
    public void changeBothWheelsBy(int delta) {
        setWheels(leftPosition + delta, rightPosition + delta);
    }

    @Override
    public void changeLeftLedBy(int dr, int dg, int db) {
        // Component-wise add to the cached colour with no clamping, written back through
        // setLeftLedRgb.
        setLeftLedRgb(ledLeft[0] + dr, ledLeft[1] + dg, ledLeft[2] + db);
    }

    @Override
    public int getCategory() {
        return R.string.category_hamster_s;
    }

    @Override
    public CompletableTask turnRightDegreesWithRadiusThirdMode(float distance, float angle) {
        float rate = MotorHardware.getTurnSpeed();
        if (angle < 0.0F) {
            distance = 0.0F;
        }
        if (distance < 0.0F) {
            distance = -distance;
            rate = -rate;
        }
        float wheel;
        int steps;
        // The ratio is measured from 2.452266. At or above it, the right wheel takes wheelSpeed of
        // the excess and the left runs at rate. Below it the roles swap and the left takes
        // wheelSpeed of the shortfall. Angle 2.452266 gives ratio 0 and equal, opposite wheels;
        // angle 0 gives ratio 2.452266 and a left wheel of about 0.185 times rate.
        if (angle >= 2.452266F) {
            float adjust = angle - 2.452266F;
            wheel = wheelSpeed(rate, adjust);
            steps = distanceStep(distance, adjust);
        } else {
            float adjust = 2.452266F - angle;
            float otherWheel = wheelSpeed(rate, adjust);
            steps = distanceStep(distance, adjust);
            wheel = rate;
            rate = otherWheel;
        }
        return driveWithDuration(steps, rate, wheel);
    }

    @Override
    public void changeRightWheelBy(float delta) {
        setRightWheel(rightPosition + delta);
    }

    @Override
    public void setLeftWheel(int speed) {
        setLeftWheel((float) speed);
    }

    @Override
    public void setRightLedRgb(int r, int g, int b) {
        setIntPropertyAt(0xe00101, 0, r);
        setIntPropertyAt(0xe00101, 1, g);
        setIntPropertyAt(0xe00101, 2, b);
    }

    /**
     * A negative distance reverses the shared wheel value and keeps the count positive.
     * moveBackwardCm passes the negated value.
     */
    @Override
    public CompletableTask moveForwardCm(float distance) {
        float side = MotorHardware.getMoveSpeed();
        if (distance < 0.0F) {
            distance = -distance;
            side = -side;
        }
        return driveWithDuration(toWheelCount(distance), side, side);
    }

    @Override
    public CompletableTask turnLeftDegreesWithRadiusThirdMode(float distance, float angle) {
        float rate = MotorHardware.getTurnSpeed();
        if (angle < 0.0F) {
            distance = 0.0F;
        }
        if (distance < 0.0F) {
            distance = -distance;
            rate = -rate;
        }
        float wheel;
        int steps;
        // Mirror of the right version: at or above 2.452266 the left wheel takes the reduced
        // value; below it the right wheel does.
        if (angle >= 2.452266F) {
            float adjust = angle - 2.452266F;
            wheel = wheelSpeed(rate, adjust);
            steps = distanceStep(distance, adjust);
        } else {
            float adjust = 2.452266F - angle;
            float otherWheel = wheelSpeed(rate, adjust);
            steps = distanceStep(distance, adjust);
            wheel = rate;
            rate = otherWheel;
        }
        return driveWithDuration(steps, wheel, rate);
    }

    @Override
    public void onStart() {
        // The mirrors return to the constructor defaults first, and the LED arrays must be zero
        // before writeInts sends them below.
        leftPosition = 0.0F;
        rightPosition = 0.0F;
        ledLeft[2] = 0;
        ledLeft[1] = 0;
        ledLeft[0] = 0;
        ledRight[2] = 0;
        ledRight[1] = 0;
        ledRight[0] = 0;
        distance = 0.0F;
        turnValue = 0;
        stepValue = 0;
        speed = 60.0F;
        levelValue = -1;
        defaultLevel = 5;
        if (drawBuffer != null) {
            drawBuffer.reset();
        }
        if (textBuffer != null) {
            textBuffer.reset();
        }
        soundPending = false;
        volume = 176;
        textIndex = 0;
        text = "";
        // Clearing the registries here means tokens from writeSerial or readSerialUntil never
        // release through onStop after a reset.
        recorderA.clear();
        recorderB.clear();
        // Each stop call completes and drops the task in its slot, after the registries have been
        // emptied.
        stopMove();
        stopTurn();
        stopLoop();
        // The ports are written directly, not through setIntProperty, so the base class does not see
        // these writes.
        if (leftPowerPort != null) {
            leftPowerPort.setInt(0);
        }
        if (rightPowerPort != null) {
            rightPowerPort.setInt(0);
        }
        if (ledPortA != null) {
            ledPortA.writeInts(ledLeft);
        }
        if (ledPortB != null) {
            ledPortB.writeInts(ledRight);
        }
        if (distancePort != null) {
            distancePort.setInt(0);
        }
        if (turnPort != null) {
            turnPort.setInt(0);
        }
        if (stepPort != null) {
            stepPort.setInt(0);
        }
        if (modePort != null) {
            modePort.setInt(0);
        }
        if (repeatPort != null) {
            repeatPort.setInt(0);
        }
        if (actionPort != null) {
            actionPort.setInt(0);
        }
        if (motionPort != null) {
            motionPort.setInt(0);
        }
        // Level 4 and loop 5 match defaultLevel 5 and levelFor(5) = 4, the same pair that
        // setFollowingSpeed(5) would write.
        if (levelPort != null) {
            levelPort.setInt(4);
        }
        if (loopPort != null) {
            loopPort.setInt(5);
        }
        if (speedLeftPort != null) {
            speedLeftPort.setInt(0);
        }
        if (speedRightPort != null) {
            speedRightPort.setInt(0);
        }
        if (lightPort != null) {
            lightPort.setInt(0);
        }
        if (stepLeftPort != null) {
            stepLeftPort.setInt(2);
        }
        if (stepRightPort != null) {
            stepRightPort.setInt(0);
        }
        if (ledPortF != null) {
            ledPortF.setInt(0);
        }
    }

    @Override
    public void changeLeftWheelBy(int delta) {
        setLeftWheel(leftPosition + delta);
    }

    @Override
    public void changeRightLedBy(int dr, int dg, int db) {
        setRightLedRgb(ledRight[0] + dr, ledRight[1] + dg, ledRight[2] + db);
    }

    @Override
    public void onStop() {
        // First stage: new soundPort data is copied into the reused 19-int array and appended to
        // the text buffer, so the readSerialUntil poll later in the same call can already see it.
        if (soundPort != null && soundPort.isDirty()) {
            int[] data = getBufferData();
            soundPort.readInts(data);
            getTextBuffer().write(data);
        }

        if (soundPending || isPropertyUpdated(0xe00206)) {
            // The flag is cleared before reading, so later calls send packets only while
            // isPropertyUpdated(0xe00206) holds.
            soundPending = false;
            int[] packet = getDrawBuffer().readPacket();
            // An empty queue means playback is done, so every writeSerial token is released.
            if (packet == null) {
                recorderA.cancelAll();
            } else if (soundPlayPort != null) {
                soundPlayPort.writeInts(packet);
            }
        }

        // Text is read only while some readSerialUntil token is waiting. A null line keeps waiters
        // pending until a later call.
        if (recorderB.size() > 0) {
            String line = getTextBuffer().readString(textIndex);
            if (line != null) {
                text = line;
                recorderB.cancelAll();
            }
        }
    }

    @Override
    public CompletableTask moveBackwardCm(float distance) {
        // The sign handling runs before the negation below, so a negative distance drives forward:
        // -5 becomes 5 with side flipped, and -side flips it back.
        float side = MotorHardware.getMoveSpeed();
        if (distance < 0.0F) {
            distance = -distance;
            side = -side;
        }
        return driveWithDuration(toWheelCount(distance), -side, -side);
    }

    @Override
    public CompletableTask turnRightDegreesWithRadiusSecondMode(float distance, float angle) {
        float rate = MotorHardware.getTurnSpeed();
        if (angle < 0.0F) {
            distance = 0.0F;
        }
        if (distance < 0.0F) {
            distance = -distance;
            rate = -rate;
        }
        float adjust = 2.452266F + angle;
        float wheel = wheelSpeed(rate, adjust);
        return driveWithDuration(distanceStep(distance, adjust), rate, wheel);
    }

    @Override
    public void stop() {
        // Same clearing as setWheels, then zero speeds written as ints, so both wheel mirrors read
        // 0.
        stopMove();
        setIntProperty(0xe00102, 0);
        setIntProperty(0x400009, 0);
        setIntProperty(0x400000, 0);
        setIntProperty(0x400001, 0);
    }

    @Override
    public void setRightWheel(int speed) {
        setRightWheel((float) speed);
    }

    @Override
    public CompletableTask moveForward() {
        // The distance comes from MotorHardware.getMoveDistance and then gets the sign and count
        // handling of moveForwardCm.
        return moveForwardCm(MotorHardware.getMoveDistance());
    }

    @Override
    public CompletableTask turnLeftByAngle(float distance) {
        float rate = MotorHardware.getTurnSpeed();
        if (distance < 0.0F) {
            distance = -distance;
            rate = -rate;
        }
        // The wheels are equal and opposite with the left one backward, and 90 gives 357.75 before
        // rounding. A negative angle flips both wheels.
        return driveWithDuration(toSideCount(distance), -rate, rate);
    }

    @Override
    public CompletableTask turnLeftSecsWithRadiusFirstMode(float distance, float angle) {
        float rate = MotorHardware.getTurnSpeed();
        // A negative angle replaces distance with 0. A negative distance is left to driveSmooth,
        // which flips both wheels.
        return driveSmooth(angle < 0.0F ? 0.0F : distance, wheelSpeed(rate, angle), rate);
    }

    @Override
    public void changeRightWheelBy(int delta) {
        setRightWheel(rightPosition + delta);
    }

    @Override
    public CompletableTask moveBackward() {
        return moveBackwardCm(MotorHardware.getMoveDistance());
    }

    @Override
    public CompletableTask turnRightByAngle(float distance) {
        float rate = MotorHardware.getTurnSpeed();
        if (distance < 0.0F) {
            distance = -distance;
            rate = -rate;
        }
        return driveWithDuration(toSideCount(distance), rate, -rate);
    }

    @Override
    public CompletableTask turnRightSecsWithRadiusFirstMode(float distance, float angle) {
        float rate = MotorHardware.getTurnSpeed();
        return driveSmooth(angle < 0.0F ? 0.0F : distance, rate, wheelSpeed(rate, angle));
    }

    @Override
    public CompletableTask followLine(int pattern) {
        // Completes any motion task and zeroes both wheels and the pulse count; the pattern is
        // written last. Only patterns 4 to 7 and 11 to 14 get a StateCheck. Any other pattern
        // returns null, because stopMove left actionA null.
        stopMove();

        setIntProperty(0x400000, 0);
        setIntProperty(0x400001, 0);
        setIntProperty(0xe00102, 0);

        switch (pattern) {
            case 4:
            case 5:
            case 6:
            case 7:
            case 11:
            case 12:
            case 13:
            case 14:
                actionA = new StateCheck(this);
                break;
        }

        setIntProperty(0x400009, pattern);
        return actionA;
    }

    @Override
    public CompletableTask turnLeft() {
        return turnLeftByAngle(MotorHardware.getTurnAngle());
    }

    @Override
    public CompletableTask pivotAroundLeftWheelDegrees(float distance) {
        float rate = MotorHardware.getTurnSpeed();
        if (distance < 0.0F) {
            distance = -distance;
            rate = -rate;
        }
        // Count from toTurnCount: 90 gives 715.5 before rounding. The left wheel is held at 0.
        return driveWithDuration(toTurnCount(distance), 0.0F, rate);
    }

    @Override
    public CompletableTask turnLeftSecsWithRadiusSecondMode(float distance, float angle) {
        float rate = MotorHardware.getTurnSpeed();
        return driveSmooth(angle < 0.0F ? 0.0F : distance, wheelSpeed(rate, 2.452266F + angle), rate);
    }

    @Override
    public void setFollowingGain(int level) {
        // A positive gain is stored and written as is. Zero or less clears it back to -1 and
        // writes the gain derived from defaultLevel: the default 5 gives 4.
        if (level > 0) {
            levelValue = level;
            setIntProperty(0xe00104, level);
        } else {
            levelValue = -1;
            int result = levelFor(defaultLevel);
            if (result > 0) {
                setIntProperty(0xe00104, result);
            }
        }
    }

    @Override
    public CompletableTask turnRight() {
        return turnRightByAngle(MotorHardware.getTurnAngle());
    }

    @Override
    public CompletableTask pivotAroundRightWheelDegrees(float distance) {
        float rate = MotorHardware.getTurnSpeed();
        if (distance < 0.0F) {
            distance = -distance;
            rate = -rate;
        }
        return driveWithDuration(toTurnCount(distance), rate, 0.0F);
    }

    /**
     * Same wheel split as turnRightDegreesWithRadiusThirdMode. The sign of a negative distance is
     * left to driveSmooth.
     */
    @Override
    public CompletableTask turnRightSecsWithRadiusThirdMode(float distance, float angle) {
        float rate = MotorHardware.getTurnSpeed();
        if (angle < 0.0F) {
            distance = 0.0F;
        }
        float wheel;
        if (angle >= 2.452266F) {
            wheel = wheelSpeed(rate, angle - 2.452266F);
        } else {
            float otherWheel = wheelSpeed(rate, 2.452266F - angle);
            wheel = rate;
            rate = otherWheel;
        }
        return driveSmooth(distance, rate, wheel);
    }

    /**
     * While levelValue is -1 the gain is derived from each level. Otherwise the explicit gain set
     * through setFollowingGain is reused until setFollowingGain resets it or onStart runs.
     */
    @Override
    public void setFollowingSpeed(int level) {
        // With no explicit gain, level 7 writes 7 to 0x40000a and 3 to 0xe00104. A level of 0 or
        // less changes nothing.
        int gain = levelValue < 0 ? levelFor(level) : levelValue;
        if (level > 0 && gain > 0) {
            defaultLevel = level;
            setIntProperty(0x40000a, level);
            setIntProperty(0xe00104, gain);
        }
    }

    @Override
    public CompletableTask boardForward() {
        // Both wheels at 45 with the pulse count and pattern cleared; returns a RotateLeftAction
        // held in actionA.
        stopMove();

        setIntProperty(0xe00102, 0);
        setIntProperty(0x400009, 0);
        setIntProperty(0x400000, 45);
        setIntProperty(0x400001, 45);

        actionA = new RotateLeftAction(this);
        return actionA;
    }

    @Override
    public CompletableTask pivotAroundLeftSideDegrees(float distance) {
        float rate = MotorHardware.getTurnSpeed();
        if (distance < 0.0F) {
            distance = -distance;
            rate = -rate;
        }
        // Count from distanceStepAlt at 2.452266: 90 gives about 860.65 before rounding.
        float wheel = wheelSpeed(rate, 2.452266F);
        return driveWithDuration(distanceStepAlt(distance, 2.452266F), wheel, rate);
    }

    @Override
    public CompletableTask turnLeftSecsWithRadiusThirdMode(float distance, float angle) {
        float rate = MotorHardware.getTurnSpeed();
        if (angle < 0.0F) {
            distance = 0.0F;
        }
        float wheel;
        if (angle >= 2.452266F) {
            wheel = wheelSpeed(rate, angle - 2.452266F);
        } else {
            float otherWheel = wheelSpeed(rate, 2.452266F - angle);
            wheel = rate;
            rate = otherWheel;
        }
        return driveSmooth(distance, wheel, rate);
    }

    @Override
    public void setBothLeds(int index) {
        // Index 8, for example, sets both LEDs to 255, 63, 0 through setLedPair.
        if (index >= 0 && index < ledPalette.length) {
            int[] color = ledPalette[index];
            setBothLedsRgb(color[0], color[1], color[2]);
        }
    }

    @Override
    public CompletableTask boardTurnLeft() {
        stopMove();

        // Wheels at -45 and 45; the RotateRightAction is stored in actionA.
        setIntProperty(0xe00102, 0);
        setIntProperty(0x400009, 0);
        setIntProperty(0x400000, -45);
        setIntProperty(0x400001, 45);

        actionA = new RotateRightAction(this);
        return actionA;
    }

    @Override
    public CompletableTask pivotAroundRightSideDegrees(float distance) {
        float rate = MotorHardware.getTurnSpeed();
        if (distance < 0.0F) {
            distance = -distance;
            rate = -rate;
        }
        float wheel = wheelSpeed(rate, 2.452266F);
        return driveWithDuration(distanceStepAlt(distance, 2.452266F), rate, wheel);
    }

    @Override
    public CompletableTask turnRightSecsWithRadiusSecondMode(float distance, float angle) {
        float rate = MotorHardware.getTurnSpeed();
        return driveSmooth(angle < 0.0F ? 0.0F : distance, rate, wheelSpeed(rate, 2.452266F + angle));
    }

    @Override
    public void setLeftLed(int index) {
        if (index >= 0 && index < ledPalette.length) {
            int[] color = ledPalette[index];
            setLeftLedRgb(color[0], color[1], color[2]);
        }
    }

    @Override
    public CompletableTask boardTurnRight() {
        stopMove();

        // Wheels at 45 and -45; the RotateBackAction is stored in actionA.
        setIntProperty(0xe00102, 0);
        setIntProperty(0x400009, 0);
        setIntProperty(0x400000, 45);
        setIntProperty(0x400001, -45);

        actionA = new RotateBackAction(this);
        return actionA;
    }

    @Override
    public CompletableTask moveForwardForSecs(float distance) {
        float side = MotorHardware.getMoveSpeed();
        // A negative duration is left to driveSmooth, which flips both wheels.
        return driveSmooth(distance, side, side);
    }

    @Override
    public CompletableTask turnLeftPulsesWithRadiusFirstMode(float distance, float angle) {
        float rate = MotorHardware.getTurnSpeed();
        if (angle < 0.0F) {
            distance = 0.0F;
        }
        if (distance < 0.0F) {
            distance = -distance;
            rate = -rate;
        }
        float wheel = wheelSpeed(rate, angle);
        // Same wheel split as the Degrees first mode, but the count is the rounded distance
        // itself, not a distanceStep result.
        return driveWithDuration(Rounding.round(distance), wheel, rate);
    }

    @Override
    public void setRightLed(int index) {
        if (index >= 0 && index < ledPalette.length) {
            int[] color = ledPalette[index];
            setRightLedRgb(color[0], color[1], color[2]);
        }
    }

    @Override
    public void clearBothLeds() {
        setBothLedsRgb(0, 0, 0);
    }

    @Override
    public CompletableTask moveBackwardForSecs(float distance) {
        float side = MotorHardware.getMoveSpeed();
        return driveSmooth(distance, -side, -side);
    }

    @Override
    public CompletableTask turnRightPulsesWithRadiusFirstMode(float distance, float angle) {
        float rate = MotorHardware.getTurnSpeed();
        if (angle < 0.0F) {
            distance = 0.0F;
        }
        if (distance < 0.0F) {
            distance = -distance;
            rate = -rate;
        }
        float wheel = wheelSpeed(rate, angle);
        return driveWithDuration(Rounding.round(distance), rate, wheel);
    }

    @Override
    public void playNote(int value) {
        // Clears 0x400002 and any timed sound, then leaves value on 0x400008. No task is returned,
        // so the value stays until another note call overwrites it.
        setIntProperty(0x400002, 0);
        runFor(0);
        setIntProperty(0x400008, value);
    }

    @Override
    public void clearLeftLed() {
        setLeftLedRgb(0, 0, 0);
    }

    @Override
    public CompletableTask playSound(int steps) {
        // Mode 1 with steps as the count. Steps of 0 or less still write that value to 0xe00103
        // but return null.
        return playSoundTimes(steps, 1);
    }

    @Override
    public void clearRightLed() {
        setRightLedRgb(0, 0, 0);
    }

    @Override
    public CompletableTask turnLeftForSecs(float distance) {
        float rate = MotorHardware.getTurnSpeed();
        return driveSmooth(distance, -rate, rate);
    }

    @Override
    public CompletableTask turnLeftPulsesWithRadiusSecondMode(float distance, float angle) {
        float rate = MotorHardware.getTurnSpeed();
        if (angle < 0.0F) {
            distance = 0.0F;
        }
        if (distance < 0.0F) {
            distance = -distance;
            rate = -rate;
        }
        // The ratio is 2.452266 plus angle, as in the Degrees second mode, with the rounded
        // distance as the count.
        float wheel = wheelSpeed(rate, 2.452266F + angle);
        return driveWithDuration(Rounding.round(distance), wheel, rate);
    }

    /**
     * Writes only the 0x40000b channel and does not change the stored volume, so the next
     * writeSerial or readSerialUntil writes the stored volume again.
     */
    @Override
    public void setPortModeA(int volume) {
        stopLoop();
        setIntProperty(0x40000b, volume);
    }

    @Override
    public CompletableTask turnRightForSecs(float distance) {
        float rate = MotorHardware.getTurnSpeed();
        return driveSmooth(distance, rate, -rate);
    }

    @Override
    public CompletableTask turnRightPulsesWithRadiusThirdMode(float distance, float angle) {
        float rate = MotorHardware.getTurnSpeed();
        if (angle < 0.0F) {
            distance = 0.0F;
        }
        if (distance < 0.0F) {
            rate = -rate;
            distance = -distance;
        }
        float wheel;
        if (angle >= 2.452266F) {
            wheel = wheelSpeed(rate, angle - 2.452266F);
        } else {
            float otherWheel = wheelSpeed(rate, 2.452266F - angle);
            wheel = rate;
            rate = otherWheel;
        }
        return driveWithDuration(Rounding.round(distance), rate, wheel);
    }

    @Override
    public CompletableTask beep() {
        // One step through playSound, which returns the TimedMoveAction it creates.
        return playSound(1);
    }

    @Override
    public CompletableTask pivotAroundLeftWheelSecs(float distance) {
        // driveSmooth flips the right wheel for a negative duration, and the left stays at 0.
        return driveSmooth(distance, 0.0F, MotorHardware.getTurnSpeed());
    }

    @Override
    public CompletableTask turnLeftPulsesWithRadiusThirdMode(float distance, float angle) {
        float rate = MotorHardware.getTurnSpeed();
        if (angle < 0.0F) {
            distance = 0.0F;
        }
        if (distance < 0.0F) {
            rate = -rate;
            distance = -distance;
        }
        float wheel;
        if (angle >= 2.452266F) {
            wheel = wheelSpeed(rate, angle - 2.452266F);
        } else {
            float otherWheel = wheelSpeed(rate, 2.452266F - angle);
            wheel = rate;
            rate = otherWheel;
        }
        return driveWithDuration(Rounding.round(distance), wheel, rate);
    }

    @Override
    public void setPortModeB(int volume) {
        stopLoop();
        // Same as setPortModeA, for the 0x40000c channel only.
        setIntProperty(0x40000c, volume);
    }

    @Override
    public CompletableTask pivotAroundRightWheelSecs(float distance) {
        return driveSmooth(distance, MotorHardware.getTurnSpeed(), 0.0F);
    }

    @Override
    public CompletableTask turnRightPulsesWithRadiusSecondMode(float distance, float angle) {
        float rate = MotorHardware.getTurnSpeed();
        if (angle < 0.0F) {
            distance = 0.0F;
        }
        if (distance < 0.0F) {
            distance = -distance;
            rate = -rate;
        }
        float wheel = wheelSpeed(rate, 2.452266F + angle);
        return driveWithDuration(Rounding.round(distance), rate, wheel);
    }

    @Override
    public void clearSound() {
        clearBuzzer();
    }

    @Override
    public void setOutputA(int steps) {
        // Completes any gripper task before writing 0x400003, which also updates turnValue for
        // changeOutputABy.
        stopLoop();
        setIntProperty(0x400003, steps);
    }

    @Override
    public CompletableTask pivotAroundLeftSideSecs(float delta) {
        float rate = MotorHardware.getTurnSpeed();
        return driveSmooth(delta, wheelSpeed(rate, 2.452266F), rate);
    }

    @Override
    public void clearBuzzer() {
        // startAction(0, 1) writes 0 to 0xe00103 and completes actionB without creating a new
        // task.
        setIntProperty(0x400002, 0);
        setIntProperty(0x400008, 0);
        startAction(0, 1);
    }

    @Override
    public void changeOutputABy(int delta) {
        // Adds to the mirror: turnValue 3 plus 2 writes 5.
        setOutputA(turnValue + delta);
    }

    @Override
    public CompletableTask pivotAroundRightSideSecs(float distance) {
        float rate = MotorHardware.getTurnSpeed();
        return driveSmooth(distance, rate, wheelSpeed(rate, 2.452266F));
    }

    /**
     * The 10 written here is not stored either, and the next writeSerial restores the stored
     * volume.
     */
    @Override
    public void clearGripper() {
        stopLoop();
        setIntProperty(0x40000b, 10);
        setIntProperty(0x40000c, 10);
        setIntProperty(0x400003, 0);
        setIntProperty(0x400004, 0);
    }

    @Override
    public void setOutputB(int steps) {
        stopLoop();
        setIntProperty(0x400004, steps);
    }

    @Override
    public CompletableTask openGripper() {
        // Writes 10 to both channels, 1 to 0x400003 and 0 to 0x400004, and returns a
        // ShortDelayTimer held in actionC. closeGripper swaps the 0x400003 and 0x400004 values and
        // uses ShortDelayTimerAlt.
        stopLoop();
        setIntProperty(0x40000b, 10);
        setIntProperty(0x40000c, 10);
        setIntProperty(0x400003, 1);
        setIntProperty(0x400004, 0);

        actionC = new ShortDelayTimer(this);
        return actionC;
    }

    @Override
    public CompletableTask moveForwardPulse(float distance) {
        float side = MotorHardware.getMoveSpeed();
        if (distance < 0.0F) {
            distance = -distance;
            side = -side;
        }
        return driveWithDuration(Rounding.round(distance), side, side);
    }

    @Override
    public void changeOutputBBy(int delta) {
        // Adds to the mirror: stepValue 1 plus 1 writes 2.
        setOutputB(stepValue + delta);
    }

    @Override
    public CompletableTask closeGripper() {
        stopLoop();
        setIntProperty(0x40000b, 10);
        setIntProperty(0x40000c, 10);
        setIntProperty(0x400003, 0);
        setIntProperty(0x400004, 1);

        actionC = new ShortDelayTimerAlt(this);
        return actionC;
    }

    @Override
    public CompletableTask moveBackwardPulse(float distance) {
        float side = MotorHardware.getMoveSpeed();
        if (distance < 0.0F) {
            distance = -distance;
            side = -side;
        }
        // The same double negation as moveBackwardCm, so a negative distance drives forward.
        return driveWithDuration(Rounding.round(distance), -side, -side);
    }

    /**
     * The token stays pending until onStop finds a line at index in the text buffer, or until
     * onStart.
     */
    @Override
    public CompletableTask readSerialUntil(int index) {
        stopLoop();
        setIntProperty(0x40000b, volume);
        setIntProperty(0x40000c, volume);
        // One shared index serves every waiter, and all are released together on the first line
        // found at it, so a later call changes what earlier waiters receive.
        this.textIndex = index;

        CancelToken token = new CancelToken();
        recorderB.register(token);
        return token;
    }

    @Override
    public CompletableTask turnLeftByPulse(float distance) {
        float rate = MotorHardware.getTurnSpeed();
        if (distance < 0.0F) {
            distance = -distance;
            rate = -rate;
        }
        // The wheels are equal and opposite with the left one backward, and the rounded distance
        // is the count.
        return driveWithDuration(Rounding.round(distance), -rate, rate);
    }

    /**
     * Zero or negative volumes are ignored. The stored value is the one writeSerial and
     * readSerialUntil restore.
     */
    @Override
    public void setSerialRate(int volume) {
        if (volume > 0) {
            this.volume = volume;
            setIntProperty(0x40000b, volume);
            setIntProperty(0x40000c, volume);
        }
    }

    @Override
    public boolean isHandFound() {
        int limit = MotorHardware.getHandFoundThreshold();
        // The test is strictly greater than on either side, so a reading equal to the threshold
        // does not count.
        return getLeftProximity() > limit || getRightProximity() > limit;
    }

    /**
     * 0x400010 is not cached locally, so getIntProperty delegates to the base class.
     */
    @Override
    public int getSignalStrength() {
        return getIntProperty(0x400010);
    }

    @Override
    public CompletableTask turnRightByPulse(float distance) {
        float rate = MotorHardware.getTurnSpeed();
        if (distance < 0.0F) {
            distance = -distance;
            rate = -rate;
        }
        // The wheels are equal and opposite with the right one backward; a negative distance flips
        // both.
        return driveWithDuration(Rounding.round(distance), rate, -rate);
    }
}
