/*
 * Statement block that, when run, clears the text label of one gamepad button. Its only param
 * after the gamepad icon is the button position. canLeave reads the position from slot 0, passes
 * it to clearButtonLabel on the controller's dashboard, and returns true.
 */
package org.sytenia.studio.stack.block.dashboard;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.blocks.DivisionBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.value.PositionValue;

import school.hamster.android.stack.R;

public final class ClearButtonTextBlock extends GamePadBrickBlock {
    private static final int[] labelResIds = new int[] {R.string.block_dashboard_clear_button_text};

    public ClearButtonTextBlock(Context context) {
        // Defaults to button position 0, 0.
        this(context, 0, 0);
    }

    public ClearButtonTextBlock(Context context, int y, int x) {
        super(context, labelResIds);
        addParam(new PositionValue(R.string.title_select_button, y, x));
    }

    private ClearButtonTextBlock(ClearButtonTextBlock origin) {
        super(origin);
    }

    public ClearButtonTextBlock duplicate() {
        return new ClearButtonTextBlock(this);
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
        // The quotient and remainder of the DivisionBlock in slot 0 are the button coordinates.
        final DivisionBlock div = (DivisionBlock) getSlot(0);
        final int quotient = div.getQuotient();
        final int remainder = div.getRemainder();

        controller.getDashboard().clearButtonLabel(quotient, remainder);
        // Returns true right after the call, so the block does not hold execution.
        return true;
    }
}
