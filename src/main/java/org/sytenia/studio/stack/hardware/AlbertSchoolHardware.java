/*
 * Adapts an AlbertSchoolDevice to the studio's hardware model. Integer property keys map to Value
 * channels cached from the Robot in onDataChanged. Keys 5242883, 5242884 and 5242885 are also
 * mirrored in local fields, which the three setter overloads update before passing the write on to
 * the superclass (setIntPropertyAt only at offset 0). Distance, position and heading commands
 * write wheel keys and return a CompletableTask held in currentAction, while driveWithSpeed and
 * startTone hold theirs in secondaryAction; each of these commands first completes whatever task
 * its slot holds. Position and heading commands share one lazily built MoveController. onStart
 * clears fields, tasks and channels 3 to 12, and onReset records fourteen readings into the graph
 * and ticks it.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.api.Robot;
import org.sytenia.api.Value;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.block.hardware.albert.school.AlbertSchoolResourceProvider;
import org.sytenia.studio.stack.graph.BoardGraphSource;
import org.sytenia.studio.stack.graph.GraphModel;
import org.sytenia.studio.stack.util.Rounding;

import device.albert.school.AlbertSchoolDevice;

import school.hamster.android.stack.R;

public final class AlbertSchoolHardware extends HardwareItem {

    /**
     * Mirror of key 5242884, the key that setRightPower and the right-hand arguments of setPowers
     * and adjustPowers write.
     */
    private int leftPowerInt;
    /**
     * Mirror of key 5242885, kept as a float so setFloatProperty and adjustTargetAngle keep
     * fractions; getIntProperty truncates it toward zero, so 12.7 reads as 12.
     */
    private float targetAngle;
    /**
     * Task of the latest distance, position or heading command; cancelMove completes and clears
     * it.
     */
    private CompletableTask currentAction;
    /**
     * Task started by driveWithSpeed or startTone; cancelTurn completes and clears it, and
     * setMode9 and setTargetAngle call cancelTurn too.
     */
    private CompletableTask secondaryAction;
    /**
     * Created on first use by getCommandBuilder and reused by every position and heading command;
     * onStart stops it only if it exists.
     */
    private MoveController commandBuilder;
    /**
     * channel0 through channel23 hold the Values for keys 5242880 through 5242903 in order; each
     * is null until onDataChanged receives a non-null Robot.
     */
    private Value channel0;
    private Value channel1;
    private Value channel2;
    private Value channel3;
    private Value channel4;
    private Value channel5;
    private Value channel6;
    private Value channel7;
    private Value channel8;
    private Value channel9;
    private Value channel10;
    private Value channel11;
    private Value channel12;
    private Value channel13;
    private Value channel14;
    private Value channel15;
    private Value channel16;
    private Value channel17;
    private Value channel18;
    private Value channel19;
    private Value channel20;
    private Value channel21;
    private Value channel22;
    private Value channel23;
    /**
     * Mirror of key 5242883, written by setLeftPower and the left-hand arguments of setPowers and
     * adjustPowers.
     */
    private int leftPower;
    /**
     * Divisor in driveWithSpeed's count formulas; setMaxSpeed keeps it positive, and onStart puts
     * it back to 60.
     */
    private float maxSpeed = 60.0f;
    
    AlbertSchoolHardware() {
    }

    /**
     * Taking the task out of the field before complete() means a nested cancelMove during
     * completion finds null and cannot complete the same task twice.
     */
    private void cancelMove() {
        CompletableTask action = currentAction;
        currentAction = null;
        if (action != null) {
            action.complete();
        }
    }

    /**
     * Same pattern as cancelMove, applied to secondaryAction.
     */
    private void cancelTurn() {
        CompletableTask action = secondaryAction;
        secondaryAction = null;
        if (action != null) {
            action.complete();
        }
    }

    private MoveController getCommandBuilder() {
        if (commandBuilder == null) {
            commandBuilder = new MoveController(this);
        }
        return commandBuilder;
    }

    /**
     * Comes from AlbertSchoolDefaults' turn speed, not from the maxSpeed field; likewise the ratio
     * and limit getters below read turn time, move speed and move time.
     */
    public int getMaxSpeed() {
        return AlbertSchoolDefaults.getTurnSpeed();
    }

    public float getMaxSpeedRatio() {
        return AlbertSchoolDefaults.getTurnTime();
    }

    /**
     * The comparison is strict, so a reading equal to the threshold on both keys 5242894 and
     * 5242895 counts as not moving.
     */
    public boolean isMoving() {
        int threshold = AlbertSchoolDefaults.getHandFoundThreshold();
        return getPort14() > threshold || getPort15() > threshold;
    }

    public int getMaxLimit() {
        return AlbertSchoolDefaults.getMoveSpeed();
    }
    
    public float getMaxLimitRatio() {
        return AlbertSchoolDefaults.getMoveTime();
    }

    protected BoardGraphSource newGraphData() {
        return new BoardGraphSource();
    }

    /**
     * Does nothing without a graph. Series indexes 0 to 13 follow the call order, and tick runs
     * only after all fourteen samples are in; the last two read keys 5242902 and 5242903 directly,
     * not through the -1 variants.
     */
    @Override
    public void onReset() {
        GraphModel graph = getGraph();
        if (graph != null) {
            int p = 0;
            graph.addSample(p++, getPort13());
            graph.addSample(p++, getPort14());
            graph.addSample(p++, getPort15());
            graph.addSample(p++, getPort16());
            graph.addSample(p++, getPort16Second());
            graph.addSample(p++, getPort16Third());
            graph.addSample(p++, getPort17());
            graph.addSample(p++, getPort17Second());
            graph.addSample(p++, getPort18());
            graph.addSample(p++, getPort19());
            graph.addSample(p++, getPort20());
            graph.addSample(p++, getPort21());
            graph.addSample(p++, getIntProperty(5242902));
            graph.addSample(p, getIntProperty(5242903));
            graph.tick();
        }
    }

    @Override
    protected GraphModel createGraph() {
        return newGraphData();
    }

    /**
     * Casting the base data means a Robot that is not an AlbertSchoolDevice throws
     * ClassCastException here and in getData.
     */
    public AlbertSchoolDevice getAlbertHardware() {
        return (AlbertSchoolDevice) super.getData();
    }

    @Override
    public Robot getData() {
        return getAlbertHardware();
    }

    /**
     * For the three mirrored keys only port 0 is stored; any other port reads 0 without asking the
     * superclass.
     */
    @Override
    public int getIntProperty(int property, int port) {
        int value;

        switch (property) {
        case 5242883:
            value = port == 0 ? leftPower : 0;
            break;

        case 5242884:
            value = port == 0 ? leftPowerInt : 0;
            break;

        case 5242885:
            value = port == 0 ? (int) targetAngle : 0;
            break;

        default:
            value = super.getIntProperty(property, port);
            break;
        }

        return value;
    }

    /**
     * Key 5242880 + n returns channel n for n from 0 to 23, so 5242890 gives channel10; any other
     * key, or any key before data arrives, gives null.
     */
    @Override
    public Value getProperty(int property) {
        Value value;

        switch (property) {
        case 5242880:
            value = channel0;
            break;

        case 5242881:
            value = channel1;
            break;

        case 5242882:
            value = channel2;
            break;

        case 5242883:
            value = channel3;
            break;

        case 5242884:
            value = channel4;
            break;

        case 5242885:
            value = channel5;
            break;

        case 5242886:
            value = channel6;
            break;

        case 5242887:
            value = channel7;
            break;

        case 5242888:
            value = channel8;
            break;

        case 5242889:
            value = channel9;
            break;

        case 5242890:
            value = channel10;
            break;

        case 5242891:
            value = channel11;
            break;

        case 5242892:
            value = channel12;
            break;

        case 5242893:
            value = channel13;
            break;

        case 5242894:
            value = channel14;
            break;

        case 5242895:
            value = channel15;
            break;

        case 5242896:
            value = channel16;
            break;

        case 5242897:
            value = channel17;
            break;

        case 5242898:
            value = channel18;
            break;

        case 5242899:
            value = channel19;
            break;

        case 5242900:
            value = channel20;
            break;

        case 5242901:
            value = channel21;
            break;

        case 5242902:
            value = channel22;
            break;

        case 5242903:
            value = channel23;
            break;

        default:
            value = null;
            break;
        }

        return value;
    }

    /**
     * cancelMove runs first so the earlier task is completed before it is replaced. The distance
     * becomes a count through Rounding.roundTimes50; if that count is 0 or less, both wheel keys
     * are set to 0 and null is returned, so callers must accept a null task.
     */
    public CompletableTask moveForwardDistance(float distance, int power) {
        cancelMove();

        int d = Rounding.roundTimes50(distance);

        if (d > 0) {
            setIntProperty(5242883, power);
            setIntProperty(5242884, power);
            currentAction = new ForwardMoveAction(this, d);
            return currentAction;

        } else {
            setIntProperty(5242883, 0);
            setIntProperty(5242884, 0);
            return null;
        }
    }

    /**
     * Both coordinates must lie in 0 to 39999; x = 40000 or y = -1 stops both wheel keys and
     * returns null without touching the MoveController.
     */
    public CompletableTask moveToPosition(int x, int y, boolean forward) {
        cancelMove();

        if (x < 0 || x >= 40000 || y < 0 || y >= 40000) {
            setIntProperty(5242883, 0);
            setIntProperty(5242884, 0);
            return null;
        }

        MoveController builder = getCommandBuilder();
        builder.setTarget(x, y);
        // Direction code is 1 for forward and 0 otherwise; turnToAngle uses 3 or 4, and
        // rotateToHeading uses 2.
        builder.setDirection(forward ? 1 : 0);
        builder.start();
        currentAction = new DelegateCheckA(this, builder);
        return currentAction;
    }

    /**
     * Same as moveToPosition with direction code 0.
     */
    public CompletableTask moveToPositionLinear(int x, int y) {
        return moveToPosition(x, y, false);
    }

    public CompletableTask turnToAngle(int angle, boolean clockwise) {
        cancelMove();

        MoveController builder = getCommandBuilder();
        builder.setHeading(angle);
        builder.setDirection(clockwise ? 3 : 4);
        builder.start();
        currentAction = new ConditionDelegateTask(this, builder);
        return currentAction;
    }

    public CompletableTask rotateToHeading(int angle) {
        cancelMove();

        MoveController builder = getCommandBuilder();
        builder.setHeading(angle);
        builder.setDirection(2);
        builder.start();
        currentAction = new DelegateCheckB(this, builder);
        return currentAction;
    }

    /**
     * The fields are reset by direct assignment, so these resets are not passed to the superclass.
     * The device side is cleared below through the cached Values, and null channels are skipped
     * because onDataChanged may not have run yet.
     */
    @Override
    public void onStart() {
        leftPower = 0;
        leftPowerInt = 0;
        targetAngle = 0;
        maxSpeed = 60.0f;

        cancelMove();
        cancelTurn();
        
        if (commandBuilder != null) {
            commandBuilder.stop();
        }

        if (channel3 != null) channel3.setInt(0);
        if (channel4 != null) channel4.setInt(0);
        if (channel5 != null) channel5.setInt(0);
        if (channel6 != null) channel6.setInt(0);
        if (channel7 != null) channel7.setInt(0);
        if (channel8 != null) channel8.setInt(0);
        if (channel9 != null) channel9.setInt(0);
        if (channel10 != null) channel10.setInt(0);
        if (channel11 != null) channel11.setInt(0);
        // Key 5242892 holds the two values that setPairValues writes at offsets 0 and 1, so both
        // are cleared.
        if (channel12 != null) {
            channel12.setIntAt(0, 0);
            channel12.setIntAt(1, 0);
        }
    }

    /**
     * Leaves secondaryAction running; only the move slot is completed.
     */
    public void stopMotors() {
        cancelMove();
        
        setIntProperty(5242883, 0);
        setIntProperty(5242884, 0);
    }

    /**
     * Resets the shared AlbertSchoolResourceProvider instance; this object's fields and tasks are
     * untouched.
     */
    @Override
    public void reset() {
        AlbertSchoolResourceProvider.resetInstance();
    }

    /**
     * The Second and Third getters read further ports of the same key through the two-argument
     * overload: ports 0 and 1 of 5242897 here, and ports 0 to 2 of 5242896 below.
     */
    public int getPort17() {
        return getIntProperty(5242897, 0);
    }

    public int getPort17Second() {
        return getIntProperty(5242897, 1);
    }

    public int getPort18() {
        return getIntProperty(5242898);
    }

    public int getPort19() {
        return getIntProperty(5242899);
    }

    public int getPort20() {
        return getIntProperty(5242900);
    }

    public int getPort21() {
        return getIntProperty(5242901);
    }

    /**
     * -1 marks an absent property, since getIntProperty alone cannot tell.
     */
    public int getPort22OrMinus() {
        return isPropertyUpdated(5242902) ? getIntProperty(5242902) : -1;
    }

    /**
     * Same -1 rule as getPort22OrMinus, applied to key 5242903.
     */
    public int getPort23OrMinus() {
        return isPropertyUpdated(5242903) ? getIntProperty(5242903) : -1;
    }

    public int getPort16() {
        return getIntProperty(5242896, 0);
    }

    public int getPort16Second() {
        return getIntProperty(5242896, 1);
    }

    public int getPort16Third() {
        return getIntProperty(5242896, 2);
    }

    public int getPort15() {
        return getIntProperty(5242895);
    }

    public int getPort14() {
        return getIntProperty(5242894);
    }

    public int getPort13() {
        return getIntProperty(5242893);
    }

    public void setPort8(int value) {
        setIntProperty(5242888, value);
    }

    public void setPort7(int value) {
        setIntProperty(5242887, value);
    }

    /**
     * Writes the one value to both 5242887 and 5242888 via setSensorValues; no task is cancelled.
     */
    public void setPortPair(int value) {
        setSensorValues(value, value);
    }

    /**
     * Completing the move task first means a manual power change ends any running distance or
     * position command.
     */
    public void setLeftPower(int value) {
        cancelMove();
        setIntProperty(5242883, value);
    }

    /**
     * Zero, negative and NaN values fail the test and are ignored, leaving the previous speed.
     */
    public void setMaxSpeed(float maxSpeed) {
        if (maxSpeed > 0) {
            this.maxSpeed = maxSpeed;
        }
    }

    /**
     * Goes through setTargetAngle, so it also ends secondaryAction and zeroes 5242889; for
     * example, 10 plus 2.5 gives 12.5.
     */
    public void adjustTargetAngle(float delta) {
        setTargetAngle(targetAngle + delta);
    }

    public void setPairValues(int value1, int value2) {
        setIntPropertyAt(5242892, 0, value1);
        setIntPropertyAt(5242892, 1, value2);
    }

    /**
     * Adds the same delta to both mirrors, so 30 and 40 with +5 become 35 and 45; setPowers
     * cancels the move task, and the sums are not clamped.
     */
    public void adjustSamePower(int delta) {
        setPowers(leftPower + delta, leftPowerInt + delta);
    }

    public void adjustPowers(int leftDelta, int rightDelta) {
        setPowers(leftPower + leftDelta, leftPowerInt + rightDelta);
    }

    public void setSamePower(int value) {
        setPowers(value, value);
    }

    public void adjustLeftPower(int delta) {
        setLeftPower(leftPower + delta);
    }

    /**
     * Reads the right-hand mirror leftPowerInt, so 40 with -10 writes 30 to key 5242884.
     */
    public void adjustRightPower(int delta) {
        setRightPower(leftPowerInt + delta);
    }

    /**
     * Floors the sum at 1 so setMaxSpeed accepts it instead of ignoring it: 60 with -100 gives
     * -40, which becomes 1.
     */
    public void increaseMaxSpeed(float delta) {
        float value = maxSpeed + delta;
        if (value < 1) {
            value = 1;
        }
        setMaxSpeed(value);
    }

    /**
     * Wheel keys keep the value truncated toward zero (12.9 stores 12, -12.9 stores -12), and the
     * angle key keeps it whole. super always receives the original float, and its result is
     * returned.
     */
    @Override
    public boolean setFloatProperty(int property, float value) {
        switch (property) {
        case 5242883:
            leftPower = (int) value;
            break;

        case 5242884:
            leftPowerInt = (int) value;
            break;

        case 5242885:
            targetAngle = value;
            break;
        }

        return super.setFloatProperty(property, value);
    }

    /**
     * Only offset 0 updates a mirror, which matches the two-argument getIntProperty reading the
     * mirror only at port 0.
     */
    @Override
    public boolean setIntPropertyAt(int property, int offset, int value) {
        switch (property) {
        case 5242883:
            if (offset == 0) leftPower = value;
            break;

        case 5242884:
            if (offset == 0) leftPowerInt = value;
            break;

        case 5242885:
            if (offset == 0) targetAngle = value;
            break;
        }

        return super.setIntPropertyAt(property, offset, value);
    }

    /**
     * Mirrored keys return the field and never reach the superclass, so they reflect the last
     * write through these setters or onStart.
     */
    @Override
    public int getIntProperty(int property) {
        switch (property) {
        case 5242883:
            return leftPower;

        case 5242884:
            return leftPowerInt;

        case 5242885:
            return (int) targetAngle;

        default:
            return super.getIntProperty(property);
        }
    }

    @Override
    public String getName() {
        return "kr.robomation.physical.albert.school";
    }

    /**
     * Both wheel keys get -power, so 50 becomes -50 and -50, and a negative power therefore drives
     * the other way. A zero count behaves as in moveForwardDistance.
     */
    public CompletableTask moveBackwardDistance(float distance, int power) {
        cancelMove();

        int d = Rounding.roundTimes50(distance);

        if (d > 0) {
            setIntProperty(5242883, -power);
            setIntProperty(5242884, -power);

            currentAction = new ReleaseAfterCountA(this, d);
            return currentAction;

        } else {
            setIntProperty(5242883, 0);
            setIntProperty(5242884, 0);
            return null;
        }
    }

    /**
     * The left key gets -power and the right key +power, the reverse of turnRightDistance.
     */
    public CompletableTask turnLeftDistance(float distance, int power) {
        cancelMove();

        int d = Rounding.roundTimes50(distance);
        if (d > 0) {
            setIntProperty(5242883, -power);
            setIntProperty(5242884, power);
            currentAction = new ReleaseAfterCountB(this, d);
            return currentAction;

        } else {
            setIntProperty(5242883, 0);
            setIntProperty(5242884, 0);
            return null;
        }
    }

    public CompletableTask turnRightDistance(float distance, int power) {
        cancelMove();

        int d = Rounding.roundTimes50(distance);

        if (d > 0) {
            setIntProperty(5242883, power);
            setIntProperty(5242884, -power);
            currentAction = new ReleaseAfterCountC(this, d);
            return currentAction;
            
        } else {
            setIntProperty(5242883, 0);
            setIntProperty(5242884, 0);
            return null;
        }
    }

    /**
     * Zeroes key 5242885 before writing 5242889; setTargetAngle does the reverse, so each clears
     * the key the other sets.
     */
    public void setMode9(int value) {
        cancelTurn();

        setIntProperty(5242885, 0);
        setIntProperty(5242889, value);
    }

    public void setTargetAngle(float angle) {
        cancelTurn();
        
        setIntProperty(5242889, 0);
        setFloatProperty(5242885, angle);
    }

    /**
     * Returns null, with 5242889 zeroed, when speed or maxSpeed is not positive or when the
     * computed count rounds to 0 or less.
     */
    public CompletableTask driveWithSpeed(int duration, float speed) {
        cancelTurn();
        setIntProperty(5242885, 0);

        CompletableTask task = null;

        if (speed > 0 && maxSpeed > 0) {
            if (duration > 0) {
                // With speed 1 and maxSpeed 60 this is 60 * 1 * 1000 / 60 = 1000. Above 100, 100
                // is set aside and later passed through Rounding.roundDiv20 as the prolongation
                // count, while the rest, 900, goes through it for the base count.
                float powerValue = (60 * speed) * 1000 / maxSpeed;

                int prolongationCount = 0;
                if (powerValue > 100.0f) {
                    prolongationCount = 100;
                }
                int baseCount = Rounding.roundDiv20(powerValue - prolongationCount);

                if (baseCount > 0) {
                    // 5242889 receives the duration only once it is certain a task will be
                    // created.
                    setIntProperty(5242889, duration);
                    prolongationCount = Rounding.roundDiv20(prolongationCount);
                    secondaryAction = new TimedPulse(this, baseCount, prolongationCount);
                    task = secondaryAction;
                }

            } else {
                // Without a duration the count comes from 60 * speed / maxSpeed, so speed 1 and
                // maxSpeed 60 give 1.0 before Rounding.roundTimes50.
                int count = Rounding.roundTimes50((60 * speed) / maxSpeed);
                if (count > 0) {
                    setIntProperty(5242889, 0);
                    secondaryAction = new ElapsedCheckB(this, count);
                    task = secondaryAction;
                }
            }
        }

        if (task == null) {
            setIntProperty(5242889, 0);
        }

        return task;
    }

    /**
     * Clears 5242889 and writes 440 to 5242885, so targetAngle reads 440 afterwards, then hands
     * control to a FlashTimer task in the secondary slot.
     */
    public CompletableTask startTone() {
        cancelTurn();

        setIntProperty(5242889, 0);
        setIntProperty(5242885, 440);
        secondaryAction = new FlashTimer(this);
        return secondaryAction;
    }

    /**
     * Backs setSamePower, adjustSamePower and adjustPowers; it completes the move task before
     * writing left and then right.
     */
    public void setPowers(int left, int right) {
        cancelMove();

        setIntProperty(5242883, left);
        setIntProperty(5242884, right);
    }

    /**
     * Does not cancel either task, unlike the wheel setters.
     */
    public void setSensorValues(int value1, int value2) {
        setIntProperty(5242887, value1);
        setIntProperty(5242888, value2);
    }

    public void setRightPower(int value) {
        cancelMove();
        setIntProperty(5242884, value);
    }

    @Override
    public int getType() {
        return 517;
    }

    public void setPowerOn(boolean value) {
        setIntProperty(5242890, value ? 1 : 0);
    }

    public void setLedOn(boolean value) {
        setIntProperty(5242891, value ? 1 : 0);
    }

    /**
     * The mirror is updated before super is called and stays updated even if super returns false.
     */
    @Override
    public boolean setIntProperty(int property, int value) {
        switch (property) {
        case 5242883:
            leftPower = value;
            break;

        case 5242884:
            leftPowerInt = value;
            break;

        case 5242885:
            targetAngle = value;
            break;
        }

        return super.setIntProperty(property, value);
    }

    /**
     * Returns the float angle unrounded, so 12.5 reads as 12.5 here but as 12 from getIntProperty.
     */
    @Override
    public float getFloatProperty(int property) {
        switch (property) {
        case 5242883:
            return leftPower;

        case 5242884:
            return leftPowerInt;

        case 5242885:
            return targetAngle;

        default:
            return super.getFloatProperty(property);
        }
    }

    /**
     * A null Robot leaves the previous Value handles in place.
     */
    @Override
    protected void onDataChanged(Robot data) {
        if (data != null) {
            channel0 = data.getValue(5242880);
            channel1 = data.getValue(5242881);
            channel2 = data.getValue(5242882);
            channel3 = data.getValue(5242883);
            channel4 = data.getValue(5242884);
            channel5 = data.getValue(5242885);
            channel6 = data.getValue(5242886);
            channel7 = data.getValue(5242887);
            channel8 = data.getValue(5242888);
            channel9 = data.getValue(5242889);
            channel10 = data.getValue(5242890);
            channel11 = data.getValue(5242891);
            channel12 = data.getValue(5242892);
            channel13 = data.getValue(5242893);
            channel14 = data.getValue(5242894);
            channel15 = data.getValue(5242895);
            channel16 = data.getValue(5242896);
            channel17 = data.getValue(5242897);
            channel18 = data.getValue(5242898);
            channel19 = data.getValue(5242899);
            channel20 = data.getValue(5242900);
            channel21 = data.getValue(5242901);
            channel22 = data.getValue(5242902);
            channel23 = data.getValue(5242903);
        }
    }

    @Override
    public int getVariant() {
        return R.drawable.ic_robomation_albert;
    }

    @Override
    public int getCategory() {
        return R.string.category_albert_school;
    }
}
