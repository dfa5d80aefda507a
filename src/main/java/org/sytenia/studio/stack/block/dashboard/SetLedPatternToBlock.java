/*
 * Statement block that pushes an edited LED matrix pattern to the dashboard panel. The only param
 * after the icon is a MatrixVariable. At run time canLeave reads its grid back from slot 0 and
 * passes it to setValues on getDashboardPanel, not on the gamepad controller.
 */
package org.sytenia.studio.stack.block.dashboard;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.blocks.ArrayBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.value.MatrixVariable;

import school.hamster.android.stack.R;

public final class SetLedPatternToBlock extends LedPatternBrickBlock {
    private static final int[] labelResIds = new int[] {R.string.block_dashboard_set_led_pattern_to};

    public SetLedPatternToBlock(Context context) {
        super(context, labelResIds);
        // There are no coordinate or choice params, so the constructor takes nothing beyond the
        // context.
        addParam(new MatrixVariable(R.string.title_edit_pattern));
    }

    private SetLedPatternToBlock(SetLedPatternToBlock origin) {
        super(origin);
    }

    public SetLedPatternToBlock duplicate() {
        return new SetLedPatternToBlock(this);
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
        // Slot 0 holds the matrix input as an ArrayBlock. Its values go to setValues unchanged.
        // The result is always true.
        final ArrayBlock arr = (ArrayBlock) getSlot(0);
        final int[][] values = arr.getValues();
        // This is the same panel that ShowHideLedPatternBlock starts and stops.
        controller.getDashboardPanel().setValues(values);
        return true;
    }
}
