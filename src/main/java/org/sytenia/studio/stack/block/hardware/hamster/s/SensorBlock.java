/*
 * Integer data block that reads one of ten hardware sensor values, chosen by its single choice
 * parameter. readInt maps the choice offset to a sensor getter, and formatText maps the same
 * offset to a generator call. formatInt turns the read value into display text through a small
 * cache held in three fields. Setting the view at the choice position clears monitoring on a
 * DataBlockView, and isConstant reports true.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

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

public final class SensorBlock extends HamsterSIntNumberDataBlock {
    private static final int[] labelIds = new int[] {R.string.block_robot_sensor};

    /**
     * Last value formatted by formatInt. Together with cachedMode and cachedText, it lets repeated
     * calls with the same value and choice return the same String without rebuilding it.
     */
    private int cachedValue;
    /**
     * Choice offset that was in effect when cachedText was built.
     */
    private int cachedMode;
    /**
     * Null until the first formatInt call, which forces the first build even though cachedValue
     * and cachedMode both start at 0.
     */
    private String cachedText;

    public SensorBlock(Context context) {
        this(context, 0);
    }

    public SensorBlock(Context context, int position) {
        super(context, 7, labelIds);

        addParam(new ArrayChoiceValue(BlockDefaults.sensorChoices(context), position));
    }

    private SensorBlock(SensorBlock src) {
        super(src);
    }

    @Override
    public boolean isConstant() {
        // Returns true whichever sensor is chosen.
        return true;
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    protected int readInt() {
        // Stays 0 when no sensor is attached or when the offset is outside 0 to 9.
        int value = 0;
        BaseHardware sensor = getSensor();
        if (sensor != null) {
            // Offsets 0 to 9 map one to one onto the ten sensor getters, getLeftProximity to
            // getSignalStrength.
            switch (getOffset(1)) {
                case 0: {
                    value = sensor.getLeftProximity();
                    break;
                }
                case 1: {
                    value = sensor.getRightProximity();
                    break;
                }
                case 2: {
                    value = sensor.getLeftFloor();
                    break;
                }
                case 3: {
                    value = sensor.getRightFloor();
                    break;
                }
                case 4: {
                    value = sensor.getAccelerationX();
                    break;
                }
                case 5: {
                    value = sensor.getAccelerationY();
                    break;
                }
                case 6: {
                    value = sensor.getAccelerationZ();
                    break;
                }
                case 7: {
                    value = sensor.getLight();
                    break;
                }
                case 8: {
                    value = sensor.getTemperature();
                    break;
                }
                case 9: {
                    value = sensor.getSignalStrength();
                    break;
                }
            }
        }
        return value;
    }

    public SensorBlock duplicate() {
        return new SensorBlock(this);
    }

    @Override
    public String formatText(SyntaxGenerator g) {
        String text;
        // Offsets 0 to 9 each pass a distinct number to formatHardware, and any other offset
        // yields an empty string.
        switch (getOffset(1)) {
            case 0: {
                text = g.formatHardware(33816577, this);
                break;
            }
            case 1: {
                text = g.formatHardware(33816578, this);
                break;
            }
            case 2: {
                text = g.formatHardware(33816579, this);
                break;
            }
            case 3: {
                text = g.formatHardware(33816580, this);
                break;
            }
            case 4: {
                text = g.formatHardware(33816581, this);
                break;
            }
            case 5: {
                text = g.formatHardware(33816582, this);
                break;
            }
            case 6: {
                text = g.formatHardware(33816583, this);
                break;
            }
            case 7: {
                text = g.formatHardware(33816584, this);
                break;
            }
            case 8: {
                text = g.formatHardware(33816585, this);
                break;
            }
            case 9: {
                text = g.formatHardware(33816586, this);
                break;
            }
            default: {
                text = "";
                break;
            }
        }
        return text;
    }

    @Override
    public void setViewAt(BlockView v, int position) {
        super.setViewAt(v, position);
        // Monitoring is cleared only for a change at the choice position, and only on views that
        // are DataBlockViews.
        if (position == 1 && (v instanceof DataBlockView)) {
            ((DataBlockView)v).clearMonitoring();
        }
    }

    public DataBlock copyDataBlock() {
        // Builds the same kind of new block as copy() and duplicate(), typed as DataBlock.
        return duplicate();
    }

    @Override
    protected String formatInt(int value) {
        int mode = getOffset(1);
        // Rebuilds when the value or the choice offset differs from the cache, or when nothing is
        // cached yet. For example, formatting 25 twice under offset 7 builds "25" once, and a
        // following 26 rebuilds it. Switching the offset while keeping the same value also
        // rebuilds, even though the text comes out the same.
        if (value != cachedValue || mode != cachedMode || cachedText == null) {
            cachedMode = mode;
            cachedValue = value;
            // String concatenation gives the plain decimal form, so -3 becomes "-3".
            cachedText = "" + value;
        }
        return cachedText;
    }
}
