/*
 * Provides an integer reporter that reads one of seven turtle readings chosen in slot 1 and turns
 * it into text. readInt picks the device getter, and formatText picks the matching code constant.
 * formatInt converts the reading and reuses the last string while neither the reading nor the
 * choice has changed. Changing the choice clears any monitoring on a DataBlockView.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.TurtleBlock;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.view.BlockView;
import org.sytenia.studio.stack.view.DataBlockView;

import school.hamster.android.stack.R;

public final class SensorBlock extends TurtleIntNumberDataBlock {
    private static final int[] labelIds = { R.string.block_robot_sensor };

    /**
     * Cache key for formatInt. A copy made through the private constructor starts with 0, 0 and
     * null, so its first formatInt call always builds the text.
     */
    private int cachedMode, cachedValue;
    private String cachedText;

    public SensorBlock(Context context) {
        this(context, 0);
    }

    public SensorBlock(Context context, int offset) {
        super(context, 7, labelIds);

        addParam(new ArrayChoiceValue(
            BlockDefaults.getTurtleSensorChoices(context), offset));
    }

    private SensorBlock(SensorBlock b) {
        super(b);
    }

    @Override
    public boolean isConstant() {
        // Returns true for every instance, whatever reading is chosen.
        return true;
    }

    @Override
    public Block copy() {
        return copyBlock();
    }

    /**
     * The choice order (0 sound through 6 blue) must match getTurtleSensorChoices and the switch in
     * formatText. With no device or an unknown choice the reading is 0.
     */
    @Override
    protected int readInt() {
        int value = 0;
        int mode = 0;

        TurtleBlock turtle = getTurtleDevice();
        if (turtle != null) {
            mode = getOffset(1);

            switch (mode) {
                case 0:
                    value = turtle.getSound();
                    break;
                case 1:
                    value = turtle.getDistance();
                    break;
                case 2:
                    value = turtle.getSensorY();
                    break;
                case 3:
                    value = turtle.getHeading();
                    break;
                case 4:
                    value = turtle.getRed();
                    break;
                case 5:
                    value = turtle.getGreen();
                    break;
                case 6:
                    value = turtle.getBlue();
                    break;
                default:
                    break;
            }
        }
        return value;
    }

    public SensorBlock copyBlock() {
        return new SensorBlock(this);
    }

    @Override
    public String formatText(SyntaxGenerator g) {
        String text = "";
        // A choice index outside 0 to 6 leaves the text empty.
        switch(getOffset(1)) {
            case 0:
                text = g.formatHardware(34144260, this);
                break;
            case 1:
                text = g.formatHardware(34144261, this);
                break;
            case 2:
                text = g.formatHardware(34144262, this);
                break;
            case 3:
                text = g.formatHardware(34144263, this);
                break;
            case 4:
                text = g.formatHardware(34144264, this);
                break;
            case 5:
                text = g.formatHardware(34144265, this);
                break;
            case 6:
                text = g.formatHardware(34144266, this);
                break;
            default:
                break;
        }
        return text;			
    }

    @Override
    public void setViewAt(BlockView v, int offset) {
        super.setViewAt(v, offset);

        // Only a change to the choice slot clears monitoring, and only on a DataBlockView; other
        // view types are left as they are.
        if (offset == 1 && v instanceof DataBlockView) {
            ((DataBlockView)v).clearMonitoring();
        }
    }

    @Override
    public DataBlock duplicate() {
        // duplicate and copy both go through copyBlock, so they produce the same kind of copy.
        return copyBlock();
    }

    @Override
    protected String formatInt(int v) {
        int mode = getOffset(1);

        // Rebuilds the string when the reading or the choice differs from the cached pair, or when
        // no text is cached yet. Example: a first call with v 0 in mode 0 matches both cached
        // fields, but cachedText is null, so "0" is built; v 12 then rebuilds "12", and a second
        // 12 returns the stored string.
        if (v != cachedValue || mode != cachedMode || cachedText == null) {
            cachedMode = mode;
            cachedValue = v;
            cachedText = Integer.toString(v);
        }
        return cachedText;
    }
}
