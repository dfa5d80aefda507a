/*
 * Defines a block that sets the left, right or both LEDs to an RGB color picked by the user. Param
 * 1 chooses the LED and param 2 is a ColorValue whose picker title follows that choice through
 * colorTitle. On leave the color is read from slot 2 as a ColorBlock and split into red, green and
 * blue with BlockColors. Those channels go, by LED offset, to one of three RGB hardware calls.
 * formatText returns an empty string, so no generated text comes from this block.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.BlockColors;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.blocks.ColorBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.resolvers.TitleResolver;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.ColorValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class SetLedToPickerBlock extends HamsterSBrickBlock {
    /**
     * Picks the picker's title from the block's current LED offset: 0 is left, 1 is right and 2 is
     * both. Any other offset yields 0.
     */
    private static final TitleResolver colorTitle = new TitleResolver() {
        @Override
        public int getTitleId(Block block) {
            int title;
            switch(block.getOffset(1)) {
            case 0:
                title = R.string.title_left_led_color;
                break;
            case 1:
                title = R.string.title_right_led_color;
                break;
            case 2:
                title = R.string.title_both_leds_color;
                break;
            default:
                title = 0;
                break;
            }

            return title;
        }
    };
    private static final int[] stringIds = {
        R.string.block_hamster_s_set_led_to_picker1,
        R.string.block_hamster_s_set_led_to_picker2
    };

    public SetLedToPickerBlock(Context context) {
        // Defaults to LED entry 0 and a pure red color: red 0xff, green 0, blue 0.
        this(context, 0, 0xff, 0, 0);
    }

    public SetLedToPickerBlock(Context context, int ledIndex, int red, int green, int blue) {
        super(context, 4, stringIds);

        addParam(new ArrayChoiceValue(BlockDefaults.ledProvider(context), ledIndex));
        addParam(new ColorValue(colorTitle, red, green, blue));
    }

    private SetLedToPickerBlock(SetLedToPickerBlock orig) {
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

        // Labels depend only on the LED choice, so they are refreshed only when index 1 changes.
        if(valueIndex==1)
            refreshLabels(view);
    }

    @Override
    public int getLabelIndex(boolean searchEditor) {
        int width;
        // A choice value of 2 selects label variant 1, and anything else selects variant 0.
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
            // The cast requires slot 2 to hold a ColorBlock; anything else throws
            // ClassCastException.
            ColorBlock pickerBlock = (ColorBlock)getSlot(2);
            int color = pickerBlock.getColor();

            // Every case splits the same packed color into its three channels. An offset outside
            // 0–2 sends nothing, yet the block still returns true.
            switch(getOffset(1)) {
            case 0:     // left
                sensor.setLeftLedRgb(BlockColors.redOf(color), BlockColors.greenOf(color), BlockColors.blueOf(color));
                break;
            case 1:     // right
                sensor.setRightLedRgb(BlockColors.redOf(color), BlockColors.greenOf(color), BlockColors.blueOf(color));
                break;
            case 2:     // both
                sensor.setBothLedsRgb(BlockColors.redOf(color), BlockColors.greenOf(color), BlockColors.blueOf(color));
                break;
            }
        }
        return true;
    }

    public SetLedToPickerBlock duplicate() {
        return new SetLedToPickerBlock(this);
    }
}
