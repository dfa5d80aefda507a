/*
 * Sends a colour chosen in slot 1 to the turtle as separate red, green and blue values when the
 * block is left, and puts that slot's text in generated code.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.BlockColors;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.blocks.ColorBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.TurtleBlock;
import org.sytenia.studio.stack.value.ColorValue;

import school.hamster.android.stack.R;

/**
 * 머리 LED 색상 지정
 */
public final class SetHeadLedToBlock extends TurtleBrickBlock {
    private static final int[] labelIds = { R.string.block_turtle_set_head_led_to_picker };

    public SetHeadLedToBlock(Context context) {
        // Default colour has red 255, green 0 and blue 0.
        this(context, 255, 0, 0);
    }

    public SetHeadLedToBlock(Context context, int r, int g, int b) {
        super(context, 4, labelIds);

        addParam(new ColorValue(R.string.title_head_led_color, r, g, b));
    }

    private SetHeadLedToBlock(SetHeadLedToBlock b) {
        super(b);
    }

    @Override
    public Block copy() {
        return copyBlock();
    }

    @Override
    public String formatText(SyntaxGenerator g) {
        String text = null;

        text = getTextAt(1, g);

        return g.formatHardware(34144306, this, new String[] { text });
    }

    @Override
    public boolean canLeave(StackController controller) {
        TurtleBlock d = getTurtleDevice();
        if (d != null) {
            // Slot 1 has to hold a ColorBlock when a device is present; any other block type makes
            // this cast throw ClassCastException.
            ColorBlock colorBlock = (ColorBlock)getSlot(1);
            int color = colorBlock.getColor();
            // BlockColors splits the packed colour into three components before setRgb; with no
            // device nothing is sent and true is still returned.
            d.setRgb(BlockColors.redOf(color), BlockColors.greenOf(color), BlockColors.blueOf(color));
        }
        return true;
    }

    public SetHeadLedToBlock copyBlock() {
        return new SetHeadLedToBlock(this);
    }
}
