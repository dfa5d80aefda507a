/*
 * Defines a block that sets the left, right or both LEDs to a color chosen from a list. Param 1 is
 * the LED choice and param 2 is a DynamicChoiceValue built from the color provider. On leave it
 * reads the max of param 2's RangeOption entry as the color and routes it by LED offset to one of
 * three hardware calls. formatText returns an empty string, so this block contributes no generated
 * text.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.model.RangeOption;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.DynamicChoiceValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class SetLedToColorBlock extends HamsterSBrickBlock {
    private static final int[] stringIds = {
        R.string.block_set_led_to1,
        R.string.block_set_led_to2
    };

    public SetLedToColorBlock(Context context) {
        // Defaults to LED entry 0 and color entry 0.
        this(context, 0, 0);
    }

    public SetLedToColorBlock(Context context, int ledIndex, int colorIndex) {
        super(context, 4, stringIds);

        addParam(new ArrayChoiceValue(BlockDefaults.ledProvider(context), ledIndex));
        addParam(new DynamicChoiceValue(BlockDefaults.colorProvider(context), colorIndex));
    }

    private SetLedToColorBlock(SetLedToColorBlock orig) {
        super(orig);
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        return "";
    }

    @Override
    public void setViewAt(BlockView view, int valueIndex) {
        super.setViewAt(view, valueIndex);

        // getLabelIndex reads only the LED choice, so labels are refreshed only when index 1
        // changes.
        if(valueIndex==1)
            refreshLabels(view);
    }

    @Override
    public int getLabelIndex(boolean searchEditor) {
        int width;
        // A choice of 2 selects label variant 1, and any other choice selects variant 0.
        switch(this.getIntParam(1, searchEditor)) {
        case 2:
            width = 1;
            break;
        default:
            width = 0;
            break;
        }

        return width;
    }

    @Override
    public boolean canLeave(StackController controller) {
        BaseHardware sensor = getSensor();
        if(sensor!=null) {
            // The cast requires param 2's entry to be a RangeOption; any other entry type throws
            // ClassCastException.
            RangeOption pickerRange = (RangeOption)getParamEntry(2);
            // The entry's max is passed to the LED call unchanged, as the color value.
            int rgb = pickerRange.getMax();

            // Offset 0 is left, 1 is right and 2 is both. Any other offset matches no case, so no
            // LED is set while the block still returns true.
            switch(getOffset(1)) {
            case 0:     // left
                sensor.setLeftLed(rgb);
                break;
            case 1:     // right
                sensor.setRightLed(rgb);
                break;
            case 2:     // both
                sensor.setBothLeds(rgb);
                break;
            }
        }
        return true;
    }

    public SetLedToColorBlock duplicate() {
        return new SetLedToColorBlock(this);
    }
}
