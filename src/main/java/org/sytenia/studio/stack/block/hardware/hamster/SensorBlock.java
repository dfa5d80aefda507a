/*
 * Reports one robot sensor reading as an integer data block. The sensor choice at index 1 selects,
 * by its offset, both the getter called in readInt and the format id used in formatText. formatInt
 * turns readings into text and keeps the last string in three fields, rebuilding it only when the
 * reading or the sensor changes. copy and duplicate both return a fresh SensorBlock through
 * duplicateSensor.
 */
package org.sytenia.studio.stack.block.hardware.hamster;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.view.BlockView;
import org.sytenia.studio.stack.view.DataBlockView;

import school.hamster.android.stack.R;

public final class SensorBlock extends HamsterIntNumberDataBlock {

    public SensorBlock(Context context) {
        // Default sensor choice 0, which readInt maps to getLeftProximity.
        this(context, 0);
    }

    public SensorBlock(Context context, int sensor) {
        super(context, 7, labelIds);
        // Choice offsets 0 to 9 map to the ten sensor getters (getLeftProximity to
        // getSignalStrength) and to the ten format ids in formatText, so the choice list and both
        // switches must stay in the same order.
        addParam(new ArrayChoiceValue(BlockDefaults.sensorChoices(context), sensor));
    }

    private SensorBlock(SensorBlock other) {
        super(other);
    }
    @Override
    public boolean isConstant() {
        return true;
    }

    @Override
    public Block copy() {
        // Both copy and duplicate route here, so every copy is built by the private copy
        // constructor.
        return duplicateSensor();
    }

    @Override
    protected int readInt() {
        // Stays 0 when no robot is attached or the offset is outside 0 to 9, since no case of the
        // switch matches then.
        int value = 0;
        BaseHardware hamsterHardware = getRobot();
        if (hamsterHardware != null) {
            switch (getOffset(1)) {
                case 0:
                    value = hamsterHardware.getLeftProximity();
                    break;
                case 1:
                    value = hamsterHardware.getRightProximity();
                    break;
                case 2:
                    value = hamsterHardware.getLeftFloor();
                    break;
                case 3:
                    value = hamsterHardware.getRightFloor();
                    break;
                case 4:
                    value = hamsterHardware.getAccelerationX();
                    break;
                case 5:
                    value = hamsterHardware.getAccelerationY();
                    break;
                case 6:
                    value = hamsterHardware.getAccelerationZ();
                    break;
                case 7:
                    value = hamsterHardware.getLight();
                    break;
                case 8:
                    value = hamsterHardware.getTemperature();
                    break;
                case 9:
                    value = hamsterHardware.getSignalStrength();
                    break;
            }
        }
        return value;
    }

    public SensorBlock duplicateSensor() {
        return new SensorBlock(this);
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        // An offset outside 0 to 9 yields an empty string instead of code text.
        switch (getOffset(1)) {
            case 0:
                return generator.formatHardware(33816577, this);
            case 1:
                return generator.formatHardware(33816578, this);
            case 2:
                return generator.formatHardware(33816579, this);
            case 3:
                return generator.formatHardware(33816580, this);
            case 4:
                return generator.formatHardware(33816581, this);
            case 5:
                return generator.formatHardware(33816582, this);
            case 6:
                return generator.formatHardware(33816583, this);
            case 7:
                return generator.formatHardware(33816584, this);
            case 8:
                return generator.formatHardware(33816585, this);
            case 9:
                return generator.formatHardware(33816586, this);
            default:
                return "";
        }
    }

    @Override
    public void setViewAt(BlockView blockView, int paramIndex) {
        super.setViewAt(blockView, paramIndex);
        // Monitoring is cleared only on a DataBlockView and only when the view being set is the
        // sensor choice at index 1.
        if (paramIndex == 1 && (blockView instanceof DataBlockView)) {
            ((DataBlockView) blockView).clearMonitoring();
        }
    }

    /**
     * Sensor offset that cachedText was built for.
     */
    private int lastMode;

    /**
     * Reading that cachedText was built from.
     */
    private int lastValue;

    /**
     * Last formatted reading; null until formatInt first runs.
     */
    private String cachedText;

    @Override
    public DataBlock duplicate() {
        return duplicateSensor();
    }

    // Reuses the last text while the sensor and value stay the same.
    @Override
    protected String formatInt(int value) {
        int mode = getOffset(1);
        // The null check matters because lastValue and lastMode both start at 0, so a first
        // reading of 0 from sensor 0 would otherwise return null. Example: sensor 0 reading 512
        // builds "512", a second 512 returns the same string, and switching to sensor 1 with 512
        // rebuilds it.
        if (value != this.lastValue || mode != this.lastMode || this.cachedText == null) {
            this.lastMode = mode;
            this.lastValue = value;
            this.cachedText = Integer.toString(value);
        }
        return this.cachedText;
    }
    
    private static final int[] labelIds = { R.string.block_robot_sensor };
}
