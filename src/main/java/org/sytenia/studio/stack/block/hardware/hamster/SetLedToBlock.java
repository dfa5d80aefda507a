/*
 * Sets the left, right or both LEDs of the robot to a color when execution leaves this brick
 * block. The LED choice at index 1 has offsets 0, 1 and 2, and the color at index 2 is a dynamic
 * choice whose entry is cast to RangeOption, with getMax used as the color value. formatText and
 * canLeave both branch on the LED offset, one for code text and one for the hardware call.
 * readChild translates LED labels stored by version 1 projects before selecting them.
 */
package org.sytenia.studio.stack.block.hardware.hamster;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataHandler;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.model.RangeOption;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.DynamicChoiceValue;
import org.sytenia.studio.stack.view.BlockView;
import org.xmlpull.v1.XmlPullParser;

import school.hamster.android.stack.R;

public final class SetLedToBlock extends HamsterBrickBlock {

    public SetLedToBlock(Context context) {
        // Defaults are LED choice 0, the left LED in canLeave, and color choice 0.
        this(context, 0, 0);
    }

    public SetLedToBlock(Context context, int led, int color) {
        super(context, 4, labelIds);
        addParam(new ArrayChoiceValue(BlockDefaults.ledChoices(context), led));
        // formatText and canLeave cast this parameter's entry to RangeOption, so an entry of any
        // other type ends in a ClassCastException.
        addParam(new DynamicChoiceValue(BlockDefaults.ledColorChoices(context), color));
    }

    private SetLedToBlock(SetLedToBlock other) {
        super(other);
    }
    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatText(SyntaxGenerator gen) {
        RangeOption option = (RangeOption) getParamEntry(2);
        // The color number passed to the generator is the option's maximum, the same value
        // canLeave sends to the robot.
        int value = option.getMax();
        // One format id per LED offset; offsets outside 0 to 2 give an empty string.
        switch (getOffset(1)) {
            case 0:
                return gen.formatHardware(33816612, this, value, new String[0]);
            case 1:
                return gen.formatHardware(33816613, this, value, new String[0]);
            case 2:
                return gen.formatHardware(33816614, this, value, new String[0]);
            default:
                return "";
        }
    }

    @Override
    protected void readChild(Context context, XmlPullParser parser, StackProject project, BlockContainer container, DataHandler dataHandler) {
        String choiceValue;
        // Version 1 projects stored the old choice labels.
        if (project.getVersion() == 1) {
            // If the value attribute is missing, nothing is selected and the LED choice keeps its
            // constructor value.
            String rawValue = parser.getAttributeValue(null, "value");
            if (rawValue != null) {
                // Old labels map to the current ones, for example "both leds" becomes "both"; any
                // other string is passed to selectByValue unchanged.
                if (rawValue.equals("left led")) {
                    choiceValue = "left";
                } else if (rawValue.equals("right led")) {
                    choiceValue = "right";
                } else {
                    choiceValue = rawValue.equals("both leds") ? "both" : rawValue;
                }
                ((ArrayChoiceValue) getParamInfo(1)).selectByValue(choiceValue);
            }
        } else {
            // Projects of any other version use the superclass reading.
            super.readChild(context, parser, project, container, dataHandler);
        }
    }

    @Override
    public void setViewAt(BlockView view, int paramIndex) {
        super.setViewAt(view, paramIndex);
        // Labels depend on parameter 1, so they are refreshed when its view is set.
        if (paramIndex == 1) {
            refreshLabels(view);
        }
    }

    @Override
    public int getLabelIndex(boolean area) {
        // The second label is chosen only when the value is 2; any other value picks the first.
        return getIntParam(1, area) != 2 ? 0 : 1;
    }

    @Override
    public boolean canLeave(StackController controller) {
        BaseHardware robot = getRobot();
        if (robot != null) {
            int value = ((RangeOption) getParamEntry(2)).getMax();
            
            // An offset outside 0 to 2 sends nothing, though true is still returned.
            switch (getOffset(1)) {
                case 0:
                    robot.setLeftLed(value);
                    break;
                case 1:
                    robot.setRightLed(value);
                    break;
                case 2:
                    robot.setBothLeds(value);
                    break;
            }
        }
        return true;
    }

    public SetLedToBlock duplicate() {
        return new SetLedToBlock(this);
    }
    
    private static final int[] labelIds = { R.string.block_set_led_to1, R.string.block_set_led_to2 };
}
