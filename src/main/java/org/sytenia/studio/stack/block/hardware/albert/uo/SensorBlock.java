/*
 * Reads one hardware value, chosen from a sensor list, and formats it as text. readInt maps the
 * chosen offset to a hardware getter. It returns 0 when no hardware is connected or the offset is
 * unknown. formatInt keeps the last value, mode and text, so repeated reads of an unchanged value
 * reuse one string. Setting the view for the sensor choice clears any monitoring on a data block
 * view.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.view.BlockView;
import org.sytenia.studio.stack.view.DataBlockView;

import school.hamster.android.stack.R;

/** Returns the current value of the selected sensor. */
public final class SensorBlock extends UoAlbertIntNumberDataBlock {

    private static final int[] stringIds = new int[] {
        R.string.block_robot_sensor
    };

    /**
     * Sensor offset that produced cachedText; it forms the cache key together with cachedValue.
     */
    private int cachedMode;
    private int cachedValue;
    /**
     * Null until the first format, so the first call always builds the text.
     */
    private String cachedText;

    public SensorBlock(Context context, final int sensor) {
        super(context, 7, stringIds);
        addParam(new ArrayChoiceValue(BlockDefaults.sensorTypes(context), sensor));
    }

    public SensorBlock(Context context) {
        this(context, 0);
    }

    private SensorBlock(SensorBlock other) {
        super(other);
    }

    @Override
    public boolean isConstant() {
        return true;
    }

    @Override
    public SensorBlock copy() {
        return new SensorBlock(this);
    }

    @Override
    protected int readInt() {
        final AlbertUoHardware hardware = getHardware();
        if(hardware == null)
            return 0;

        // Choice offsets do not follow getter numbering: 3 reads value C, 4 reads value B, 6
        // reads value A. Reordering sensorTypes needs this switch changed to match. Unknown
        // offsets read 0.
        switch(getOffset(1)) {
        case 0: return hardware.getLeftCount();
        case 1: return hardware.getRightCount();
        case 2: return hardware.getFrontCount();
        case 3: return hardware.getValueC();
        case 4: return hardware.getValueB();
        // Reports the enabled state as a number: 1 when enabled, 0 otherwise.
        case 5: return !hardware.isEnabled() ? 0 : 1;
        case 6: return hardware.getValueA();
        case 7: return hardware.getValueD();
        case 8: return hardware.getValueE();
        case 9: return hardware.getValueF();
        case 10: return hardware.getValueG();
        case 11: return hardware.getValueH();
        case 12: return hardware.getOptionalValue();
        default: return 0;
        }
    }

    @Override
    protected String formatInt(final int value) {
        final int mode = getOffset(1);
        // Both the value and the mode must match. With value 12 under mode 0, the first call
        // builds "12", and a second identical call returns the same String instance.
        if(value == cachedValue && mode == cachedMode && cachedText != null)
            return cachedText;
        cachedMode = mode;
        // Stores the value and builds its decimal text in one step.
        cachedText = "" + (cachedValue = value);
        return cachedText;
    }

    @Override
    public String formatCode(SyntaxGenerator formatter) {
        getOffset(1);
        return "";
    }

    @Override
    public void setViewAt(BlockView view, int index) {
        super.setViewAt(view, index);
        if(index != 1)
            return;

        // Only a DataBlockView has monitoring to clear; other view types are left unchanged.
        if(view instanceof DataBlockView)
            ((DataBlockView) view).clearMonitoring();
    }

    @Override
    public DataBlock duplicate() {
        // Builds a new instance through the same private constructor that copy uses.
        return new SensorBlock(this);
    }

}
