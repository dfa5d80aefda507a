/*
 * Defines a block that sets the left, right or both LEDs from three numeric params for red, green
 * and blue. Param 1 chooses the LED. Params 2–4 are RangedNumberVariable values bounded to 0–0xff,
 * each titled by a resolver that follows the LED choice. As a ColorHandler it accepts colors from
 * a picker: isColorMatch writes the three channels into the params, and applyColor copies their
 * text into view slots 2–4 and refreshes labels. On leave the values are clamped to 0–0xff and
 * sent by LED offset to the hardware. formatText passes the three value texts to the generator
 * under a fixed hardware code.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.hardware.HardwareManager;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.ColorHandler;
import org.sytenia.studio.stack.blocks.ColorPickerBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.resolvers.TitleResolver;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.RangedNumberVariable;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class SetLedToRgbBlock extends HamsterSBrickBlock implements ColorHandler {
    /**
     * LED offset 0, 1 or 2 picks the left, right or both-LED title for the red channel, and any
     * other offset gives 0.
     */
    private static final TitleResolver redTitle = new TitleResolver() {
        @Override
        public int getTitleId(Block block) {
            int title;
            switch(block.getOffset(1)) {
            case 0:
                title = R.string.title_left_led_red;
                break;
            case 1:
                title = R.string.title_right_led_red;
                break;
            case 2:
                title = R.string.title_both_leds_red;
                break;
            default:
                title = 0;
                break;
            }

            return title;
        }
    };
    /**
     * Same offset-to-title mapping as redTitle, for the green channel.
     */
    private static final TitleResolver greenTitle = new TitleResolver() {
        @Override
        public int getTitleId(Block block) {
            int title;
            switch(block.getOffset(1)) {
            case 0:
                title = R.string.title_left_led_green;
                break;
            case 1:
                title = R.string.title_right_led_green;
                break;
            case 2:
                title = R.string.title_both_leds_green;
                break;
            default:
                title = 0;
                break;
            }

            return title;
        }
    };
    /**
     * Same offset-to-title mapping as redTitle, for the blue channel.
     */
    private static final TitleResolver blueTitle = new TitleResolver() {
        @Override
        public int getTitleId(Block block) {
            int title;
            switch(block.getOffset(1)) {
            case 0:
                title = R.string.title_left_led_blue;
                break;
            case 1:
                title = R.string.title_right_led_blue;
                break;
            case 2:
                title = R.string.title_both_leds_blue;
                break;
            default:
                title = 0;
                break;
            }

            return title;
        }
    };
    private static final int[] stringIds = {
        R.string.block_hamster_s_set_led_to_rgb1,
        R.string.block_hamster_s_set_led_to_rgb2,
        R.string.block_hamster_s_set_led_to_rgb3,
        R.string.block_hamster_s_set_led_to_rgb4
    };

    public SetLedToRgbBlock(Context context) {
        // Defaults to LED entry 0 showing pure red: 0xff, 0, 0.
        this(context, 0, 0xff, 0, 0);
    }

    public SetLedToRgbBlock(Context context, int ledIndex, int red, int green, int blue) {
        super(context, 4, stringIds);

        addParam(new ArrayChoiceValue(BlockDefaults.ledProvider(context), ledIndex));
        // Each channel gets the bounds 0 to 0xff, the same range canLeave clamps to before
        // sending.
        RangedNumberVariable redNumber = new RangedNumberVariable(redTitle, 0, red);
        redNumber.setMinimum(0);
        redNumber.setMaximum(0xff);
        addParam(redNumber);
        RangedNumberVariable greenNumber = new RangedNumberVariable(greenTitle, 0, green);
        greenNumber.setMinimum(0);
        greenNumber.setMaximum(0xff);
        addParam(greenNumber);
        RangedNumberVariable blueNumber = new RangedNumberVariable(blueTitle, 0, blue);
        blueNumber.setMinimum(0);
        blueNumber.setMaximum(0xff);
        addParam(blueNumber);

        // The picker param exists only if hardware was counted at construction. So the number of
        // params depends on HardwareManager.count() at that moment.
        if(HardwareManager.count()>0)
            addInput(new ColorPickerBlock());
    }

    private SetLedToRgbBlock(SetLedToRgbBlock orig) {
        super(orig);
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        return generator.formatHardware(0x02090034, this, new String[] {getTextAt(2, generator), getTextAt(3, generator), getTextAt(4, generator)});
    }

    @Override
    public void setViewAt(BlockView view, int valueIndex) {
        super.setViewAt(view, valueIndex);

        // getLabelIndex reads the LED choice and the blue param, so only changes at index 1 or 4
        // refresh labels. Changes to red or green leave the labels as they are.
        switch(valueIndex) {
        case 1:     // led
        case 4:     // blue
            refreshLabels(view);
            break;
        }
    }

    @Override
    public boolean isColorMatch(int red, int green, int blue) {
        // The casts require params 2–4 to be the RangedNumberVariable instances added by the
        // constructor.
        RangedNumberVariable redNumber = (RangedNumberVariable)getParamInfo(2);
        RangedNumberVariable greenNumber = (RangedNumberVariable)getParamInfo(3);
        RangedNumberVariable blueNumber = (RangedNumberVariable)getParamInfo(4);

        // All three setValue calls always run. The result is true if any one of them returns true,
        // and false only if none does.
        boolean match = false;

        if(redNumber.setValue(red))
            match = true;
        if(greenNumber.setValue(green))
            match = true;
        if(blueNumber.setValue(blue))
            match = true;

        return match;
    }

    @Override
    public void applyColor(BlockView blockView) {
        // Slot indices equal param indices 2–4, so each channel's text lands in its own slot.
        // refreshLabels follows because blue may have changed the label variant.
        blockView.setSlotText(2, getParamInfo(2).getText());
        blockView.setSlotText(3, getParamInfo(3).getText());
        blockView.setSlotText(4, getParamInfo(4).getText());
        refreshLabels(blockView);
    }

    @Override
    public int getLabelIndex(boolean searchEditor) {
        // When the LED choice is 2, the blue param's particle index is shifted by 2 to reach a
        // second pair of variants. For example, particle 1 gives 3 with choice 2 and gives 1 with
        // choice 0.
        return (this.getIntParam(1, searchEditor)==2) ? getRoParticleParam(4, searchEditor)+2 : getRoParticleParam(4, searchEditor);
    }

    @Override
    public boolean canLeave(StackController controller) {
        BaseHardware sensor = getSensor();
        if(sensor!=null) {
            int offset = getOffset(1);
            int r = this.getIntParamValue(2);
            // Each channel is clamped into 0–0xff before sending. For example, 300 becomes 255, -5
            // becomes 0 and 128 is unchanged.
            r = (r<0) ? 0 : (r>0xff) ? 0xff : r;
            int g = this.getIntParamValue(3);
            g = (g<0) ? 0 : (g>0xff) ? 0xff : g;
            int b = this.getIntParamValue(4);
            b = (b<0) ? 0 : (b>0xff) ? 0xff : b;

            // Offset 0 is left, 1 is right and 2 is both. Other offsets send nothing, yet the
            // block still returns true.
            switch(offset) {
            case 0:     // left
                sensor.setLeftLedRgb(r, g, b);
                break;
            case 1:     // right
                sensor.setRightLedRgb(r, g, b);
                break;
            case 2:     // both
                sensor.setBothLedsRgb(r, g, b);
                break;
            }
        }
        return true;
    }

    public SetLedToRgbBlock duplicate() {
        return new SetLedToRgbBlock(this);
    }
}
