/*
 * Statement block that shows or hides one gamepad button. Its choice param is added first and its
 * position second, so canLeave reads the choice with getOffset(0) and the coordinates from slot 1.
 * It then calls enableButton or disableButton on the dashboard and returns true.
 */
package org.sytenia.studio.stack.block.dashboard;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.blocks.DivisionBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.PositionValue;

import school.hamster.android.stack.R;

public final class ShowHideButtonBlock extends GamePadBrickBlock {
    private static final int[] labelResIds = new int[] {R.string.block_dashboard_show_hide_button};

    public ShowHideButtonBlock(Context context) {
        this(context, 0, 0, 0);
    }

    /**
     * The argument order is offset, then y, x, matching the order in which the params are added;
     * the other button blocks take y, x, offset.
     */
    public ShowHideButtonBlock(Context context, int offset, int y, int x) {
        super(context, labelResIds);
        addParam(new ArrayChoiceValue(BlockDefaults.getShowHideChoices(context), offset));
        addParam(new PositionValue(R.string.title_select_button, y, x));
    }

    private ShowHideButtonBlock(ShowHideButtonBlock origin) {
        super(origin);
    }

    public ShowHideButtonBlock duplicate() {
        return new ShowHideButtonBlock(this);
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
        // Offset 0 (the first show/hide choice) enables the button, and every other offset
        // disables it; for example, offset 1 leads to disableButton.
        switch (getOffset(0)) {
            case 0: {
                // Slot 1, not slot 0, because the choice param was added first.
                final DivisionBlock div = (DivisionBlock) getSlot(1);
                final int quotient = div.getQuotient();
                final int remainder = div.getRemainder();

                controller.getDashboard().enableButton(quotient, remainder);
                break;
            }
            default: {
                final DivisionBlock div = (DivisionBlock) getSlot(1);
                final int quotient = div.getQuotient();
                final int remainder = div.getRemainder();

                controller.getDashboard().disableButton(quotient, remainder);
                break;
            }
        }

        return true;
    }
}
