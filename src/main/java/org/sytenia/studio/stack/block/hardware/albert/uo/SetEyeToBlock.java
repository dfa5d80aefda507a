/*
 * Sets the eye LED color from a mode choice and a color slot. When the block is left, it reads the
 * color from the ColorBlock in slot 2, splits it into red, green and blue, and sends them to one
 * of three hardware setters chosen by the mode offset. The label switches to its second string
 * when parameter 1 equals 2, so views for that parameter refresh the labels. Generated code
 * receives only the color text.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import android.content.Context;

import org.sytenia.studio.stack.BlockColors;
import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;
import org.sytenia.studio.stack.blocks.ColorBlock;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.ColorValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

/** Sets the color of the eye LEDs. */
public final class SetEyeToBlock extends UoAlbertBrickBlock {

    private static final int[] stringIds = new int[] {
        R.string.block_uo_albert_set_eye_to1,
        R.string.block_uo_albert_set_eye_to2
    };

    public SetEyeToBlock(Context context, final int eye, final int red, final int green, final int blue) {
        super(context, 4, stringIds);

        addParam(new ArrayChoiceValue(BlockDefaults.eyeModes(context), eye));

        addParam(new ColorValue(R.string.title_head_led_color, red, green, blue));
    }

    public SetEyeToBlock(Context context) {
        // The default is mode offset 0 with pure red (255, 0, 0).
        this(context, 0, 255, 0, 0);
    }

    private SetEyeToBlock(SetEyeToBlock other) {
        super(other);
    }

    @Override
    public SetEyeToBlock copy() {
        return new SetEyeToBlock(this);
    }

    @Override
    public String formatCode(SyntaxGenerator formatter) {
        return formatter.formatHardware(34144306, this, new String[] {getTextAt(2, formatter)});
    }

    @Override
    public void setViewAt(BlockView view, int index) {
        super.setViewAt(view, index);
        if(index != 1)
            return;
        refreshLabels(view);
    }

    @Override
    public int getLabelIndex(boolean receivable) {
        return getIntParam(1, receivable) == 2 ? 1 : 0;
    }

    @Override
    public boolean canLeave(final StackController blockController) {
        final AlbertUoHardware hardware = getHardware();
        if(hardware != null) {
            final int class_ = getOffset(1);
            // Slot 2 must hold a ColorBlock, or this cast fails.
            int basic = ((ColorBlock) getSlot(2)).getColor();
            // Offset 2 uses setAllAxes, offset 0 uses setChannelValues1 and offset 1 uses
            // setChannelValues2. Any other offset sends nothing, yet canLeave still returns true.
            switch(class_) {
            case 2: hardware.setAllAxes(
                BlockColors.redOf(basic),
                BlockColors.greenOf(basic),
                BlockColors.blueOf(basic));
                break;
            case 0: hardware.setChannelValues1(
                BlockColors.redOf(basic),
                BlockColors.greenOf(basic),
                BlockColors.blueOf(basic));
                break;
            case 1: hardware.setChannelValues2(
                BlockColors.redOf(basic),
                BlockColors.greenOf(basic),
                BlockColors.blueOf(basic));
                break;
            }
        }

        return true;
    }

}
