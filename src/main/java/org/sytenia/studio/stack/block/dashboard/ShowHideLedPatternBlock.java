/*
 * Statement block that starts or stops the LED pattern display. It uses the same show/hide choice
 * list as the button blocks, but canLeave sends sendStart or sendStop to the dashboard panel, the
 * object that SetLedPatternToBlock fills with values. It then returns true.
 */
package org.sytenia.studio.stack.block.dashboard;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.value.ArrayChoiceValue;

import school.hamster.android.stack.R;

public final class ShowHideLedPatternBlock extends LedPatternBrickBlock {
    private static final int[] labelResIds = new int[] {R.string.block_dashboard_show_hide_led_pattern};

    public ShowHideLedPatternBlock(Context context) {
        // Defaults to the first show/hide choice (offset 0).
        this(context, 0);
    }

    public ShowHideLedPatternBlock(Context context, int offset) {
        super(context, labelResIds);
        addParam(new ArrayChoiceValue(BlockDefaults.getShowHideChoices(context), offset));
    }

    private ShowHideLedPatternBlock(ShowHideLedPatternBlock origin) {
        super(origin);
    }

    public ShowHideLedPatternBlock duplicate() {
        return new ShowHideLedPatternBlock(this);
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
        // Offset 0 starts the pattern; any other offset stops it.
        switch (getOffset(0)) {
            case 0:
                controller.getDashboardPanel().sendStart();
                break;
            default:
                controller.getDashboardPanel().sendStop();
                break;
        }

        return true;
    }
}
