/*
 * Sets the eye LED color from a mode choice and three channel numbers, each limited to 0..255. As
 * a ColorHandler, isColorMatch writes a picked color into the three channel parameters, and
 * applyColor copies their text into the view and refreshes the labels. When the block is left, the
 * channels are clamped and sent to one of three hardware setters chosen by the mode offset. The
 * labels depend on the mode and the blue channel, which is why views for indices 1 and 4 refresh
 * them.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.hardware.HardwareManager;
import org.sytenia.studio.stack.block.ColorHandler;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.blocks.ColorPickerBlock;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.RangedNumberVariable;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

/** Sets the color of the eye LEDs to an RGB color. */
public final class SetEyeToRgbBlock extends UoAlbertBrickBlock implements ColorHandler {

    private static final int[] stringIds = new int[] {
        R.string.block_uo_albert_set_eye_to_rgb1,
        R.string.block_uo_albert_set_eye_to_rgb2,
        R.string.block_uo_albert_set_eye_to_rgb3,
        R.string.block_uo_albert_set_eye_to_rgb4
    };

    public SetEyeToRgbBlock(Context context, final int eye, final int red, final int green, final int blue) {
        super(context, 4, stringIds);

        addParam(new ArrayChoiceValue(BlockDefaults.eyeModes(context), eye));

        final RangedNumberVariable redValue = new RangedNumberVariable(R.string.title_head_led_red, 0, red);
        redValue.setMinimum(0);
        redValue.setMaximum(255);
        addParam(redValue);

        final RangedNumberVariable greenValue = new RangedNumberVariable(R.string.title_head_led_green, 0, green);
        greenValue.setMinimum(0);
        greenValue.setMaximum(255);
        addParam(greenValue);

        final RangedNumberVariable blueValue = new RangedNumberVariable(R.string.title_head_led_blue, 0, blue);
        blueValue.setMinimum(0);
        blueValue.setMaximum(255);
        addParam(blueValue);

        // The color picker input is added only if HardwareManager reports a positive count at
        // construction; a block built while the count is 0 never gets it.
        if(HardwareManager.count() > 0)
            addInput(new ColorPickerBlock());
    }

    public SetEyeToRgbBlock(Context context) {
        // The default is mode offset 0 with pure red.
        this(context, 0, 255, 0, 0);
    }

    private SetEyeToRgbBlock(SetEyeToRgbBlock other) {
        super(other);
    }

    @Override
    public SetEyeToRgbBlock copy() {
        return new SetEyeToRgbBlock(this);
    }

    @Override
    public String formatCode(SyntaxGenerator formatter) {
        return formatter.formatHardware(34144308,
            this, new String[] {getTextAt(2, formatter), getTextAt(3, formatter), getTextAt(4, formatter)});
    }

    @Override
    public void setViewAt(BlockView view, int index) {
        super.setViewAt(view, index);
        switch(index) {
        case 4:
        case 1:
            break;
        default:
            return;
        }
        refreshLabels(view);
    }

    @Override
    public boolean isColorMatch(int color_red, int color_green, int color_blue) {
        // The casts depend on parameters 2 to 4 being the RangedNumberVariable channels the
        // constructor adds.
        final RangedNumberVariable redValue = (RangedNumberVariable) getParamInfo(2);
        final RangedNumberVariable greenValue = (RangedNumberVariable) getParamInfo(3);
        final RangedNumberVariable blueValue = (RangedNumberVariable) getParamInfo(4);
        boolean changed = false;
        // Each setter runs even after an earlier one reports a change, so all three channels are
        // always written. The result is true if at least one of them changed.
        if(redValue.setValue(color_red))
            changed = true;
        if(greenValue.setValue(color_green))
            changed = true;
        if(blueValue.setValue(color_blue))
            changed = true;
        return changed;
    }

    @Override
    public void applyColor(BlockView view) {
        view.setSlotText(2, getParamInfo(2).getText());
        view.setSlotText(3, getParamInfo(3).getText());
        view.setSlotText(4, getParamInfo(4).getText());
        refreshLabels(view);
    }

    @Override
    public int getLabelIndex(boolean receivable) {
        // Mode 2 adds 2 to the index taken from the blue parameter. A particle index of 1 gives
        // label 3 under mode 2 and label 1 under any other mode.
        return getIntParam(1, receivable) == 2 ? getRoParticleParam(4, receivable) + 2 : getRoParticleParam(4, receivable);
    }

    @Override
    public boolean canLeave(final StackController blockController) {
        final AlbertUoHardware hardware = getHardware();
        if(hardware != null) {
            final int class_ = getOffset(1);
            int red = getIntParamValue(2);
            // Each channel is clamped to 0..255: 300 becomes 255, and -4 becomes 0.
            if(red < 0)
                red = 0;
            else if(red > 255)
                red = 255;

            int green = getIntParamValue(3);
            if(green < 0)
                green = 0;
            else if(green > 255)
                green = 255;

            int blue = getIntParamValue(4);
            if(blue < 0)
                blue = 0;
            else if(blue > 255)
                blue = 255;

            // Offset 2 uses setAllAxes, 0 uses setChannelValues1 and 1 uses setChannelValues2.
            // Other offsets send nothing, and the method still returns true.
            switch(class_) {
            case 2: hardware.setAllAxes(red, green, blue); break;
            case 0: hardware.setChannelValues1(red, green, blue); break;
            case 1: hardware.setChannelValues2(red, green, blue); break;
            }
        }

        return true;
    }

}
