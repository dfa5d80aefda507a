/*
 * Statement block that shows or hides the gamepad as a whole rather than a single button. Its one
 * choice param picks the call in canLeave, either sendOpen or sendClose on the controller's
 * dashboard, and the method then returns true.
 */
package org.sytenia.studio.stack.block.dashboard;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.value.ArrayChoiceValue;

import school.hamster.android.stack.R;

public final class ShowHideButtonsBlock extends GamePadBrickBlock {
    private static final int[] labelResIds = new int[] {R.string.block_dashboard_show_hide_buttons};

    public ShowHideButtonsBlock(Context context) {
        // Defaults to the first show/hide choice (offset 0).
        this(context, 0);
    }

    public ShowHideButtonsBlock(Context context, int offset) {
        super(context, labelResIds);
        addParam(new ArrayChoiceValue(BlockDefaults.getShowHideChoices(context), offset));
    }

    private ShowHideButtonsBlock(ShowHideButtonsBlock origin) {
        super(origin);
    }

    public ShowHideButtonsBlock duplicate() {
        return new ShowHideButtonsBlock(this);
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
        // Offset 0 sends open; any other offset, such as 1, sends close.
        switch (getOffset(0)) {
            case 0:
                controller.getDashboard().sendOpen();
                break;
            default:
                controller.getDashboard().sendClose();
                break;
        }

        return true;
    }
}
