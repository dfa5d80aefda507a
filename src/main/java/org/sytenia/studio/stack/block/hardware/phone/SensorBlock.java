/*
 * Data block that reports one reading from the phone's sensor reader, chosen by a sensor list
 * index. The reader is fetched from the controller on first use and cached. The accelerometer is
 * started in onEnter and stopped in onExit, and the gyroscope is started in evaluate and stopped
 * in commit. The displayed text is always the raw reading with five decimals.
 */
package org.sytenia.studio.stack.block.hardware.phone;

import android.content.Context;

import java.util.Locale;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.BasicFloatNumberDataBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.devices.SensorReader;
import org.sytenia.studio.stack.util.HexUtil;
import org.sytenia.studio.stack.value.ArrayChoiceValue;

import school.hamster.android.stack.R;

public final class SensorBlock extends BasicFloatNumberDataBlock {
    private static final int[] titleIds = { R.string.block_phone_sensor };

    /**
     * Cached reader; it stays null until getSensor runs with a controller, and until then
     * getRawFloat reads 0.
     */
    private SensorReader sensor;

    /**
     * Cache for formatFloat: the last formatted value and its string.
     */
    private float lastValue;
    private String lastText;

    public SensorBlock(Context context) {
        this(context, 0);
    }

    public SensorBlock(Context context, int sensor) {
        super(context, 7, titleIds);
        addIntParam(1, R.drawable.ic_category_title_phone);
        addParam(new ArrayChoiceValue(BlockDefaults.getPhoneSensorChoices(context), sensor));
    }

    private SensorBlock(SensorBlock block) {
        super(block);
    }

    /**
     * Fetches the reader only on first use, and later calls return the cached instance.
     */
    private SensorReader getSensor(StackController controller) {
        if (sensor == null) {
            sensor = controller.getController().getSensorReader();
        }
        return sensor;
    }

    @Override
    public boolean isConstant() {
        return true;
    }

    @Override
    protected float getRawFloat() {
        // Reads the sensor chosen at offset 0 from the cached reader, or returns 0 when no reader
        // has been fetched yet.
        return sensor == null ? 0 : sensor.getValue(getOffset(0));
    }

    @Override
    public Block copy() {
        return copyBlock();
    }

    public SensorBlock copyBlock() {
        return new SensorBlock(this);
    }

    @Override
    protected String formatFloat(float value) {
        // Reformats only when the value changes. The null check makes the first call format even
        // when the value equals the initial 0.
        if (value != lastValue || lastText == null) {
            lastValue = value;
            lastText = HexUtil.floatToString(lastValue);
        }
        return lastText;
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        String result = "";
        final int sensor = getOffset(0);
        // Sensor choices 0..5 map to six generator templates, and any other index yields an empty
        // string.
        switch (sensor) {
            case 0:
                result = generator.getTemplate(16777217);
                break;
            case 1:
                result = generator.getTemplate(16777218);
                break;
            case 2:
                result = generator.getTemplate(16777219);
                break;
            case 3:
                result = generator.getTemplate(16777220);
                break;
            case 4:
                result = generator.getTemplate(16777221);
                break;
            case 5:
                result = generator.getTemplate(16777222);
                break;
        }
        return result;
    }

    @Override
    protected void showText(String text) {
        // The passed text is replaced by the raw reading with five decimals, left-justified to
        // width 8 in the default locale. For example, 9.81 becomes "9.81000 ", or "9,81000 " in a
        // locale that uses a decimal comma.
        final float value = getRawFloat();
        text = String.format(Locale.getDefault(), "%-8.5f", value);

        super.showText(text);
    }

    @Override
    public void onEnter(StackController controller) {
        super.onEnter(controller);
        getSensor(controller).startAccelerometer();
    }

    @Override
    public DataBlock duplicate() {
        return copyBlock();
    }

    @Override
    public void onExit(StackController controller) {
        super.onExit(controller);
        getSensor(controller).stopAccelerometer();
    }

    @Override
    public void evaluate(StackController controller) {
        super.evaluate(controller);
        getSensor(controller).startGyroscope();
    }

    @Override
    public void commit(StackController controller) {
        super.commit(controller);
        getSensor(controller).stopGyroscope();
    }
}
