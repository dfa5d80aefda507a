/*
 * Statement block that sets the image of one gamepad button to an icon picked from a list. Its
 * params are the button position (slot 0) and an icon choice (offset 1). canLeave reads both,
 * shifts the choice to a one-based icon number, passes it to setButtonColor on the dashboard, and
 * returns true.
 */
package org.sytenia.studio.stack.block.dashboard;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.blocks.DivisionBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.value.ChoiceVariable;
import org.sytenia.studio.stack.value.PositionValue;

import school.hamster.android.stack.R;

public final class SetButtonImageToBlock extends GamePadBrickBlock {
    private static final int[] labelResIds = new int[] {R.string.block_dashboard_set_button_image_to};

    public SetButtonImageToBlock(Context context) {
        this(context, 0, 0, 0);
    }

    /**
     * color is the starting index into the icon choices, not the icon number that is sent later.
     */
    public SetButtonImageToBlock(Context context, int y, int x, int color) {
        super(context, labelResIds);
        addParam(new PositionValue(R.string.title_select_button, y, x));
        addParam(new ChoiceVariable(R.string.title_select_icon, BlockDefaults.getIconChoices(), color));
    }

    private SetButtonImageToBlock(SetButtonImageToBlock origin) {
        super(origin);
    }

    public SetButtonImageToBlock duplicate() {
        return new SetButtonImageToBlock(this);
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
    public boolean canLeave(StackController controller) {
        // The DivisionBlock in slot 0 gives the button coordinates as its quotient and remainder.
        final DivisionBlock div = (DivisionBlock) getSlot(0);
        final int quotient = div.getQuotient();
        final int remainder = div.getRemainder();

        // Icon numbers start at 1
        final int color = getOffset(1) + 1;

        // For example, choosing the first icon gives offset 0, so setButtonColor receives 1.
        controller.getDashboard().setButtonColor(quotient, remainder, color);
        return true;
    }
}
