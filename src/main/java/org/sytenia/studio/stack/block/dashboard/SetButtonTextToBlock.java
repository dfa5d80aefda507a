/*
 * Statement block that sets the text label of one gamepad button. Its params are the button
 * position and a text value, shown between two label parts. canLeave reads the coordinates from
 * slot 0 and the text from param 1 and hands them to setButtonLabel. Editing the text refreshes
 * the labels, because the label index depends on that param.
 */
package org.sytenia.studio.stack.block.dashboard;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.blocks.DivisionBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.value.PositionValue;
import org.sytenia.studio.stack.value.TextVariable;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class SetButtonTextToBlock extends GamePadBrickBlock {
    private static final int[] labelResIds = new int[] {R.string.block_dashboard_set_button_text_to1, R.string.block_dashboard_set_button_text_to2};

    public SetButtonTextToBlock(Context context) {
        // The default text comes from BlockDefaults for the given context.
        this(context, 0, 0, BlockDefaults.getDefaultText(context));
    }

    public SetButtonTextToBlock(Context context, int y, int x, String string) {
        super(context, labelResIds);
        addParam(new PositionValue(R.string.title_select_button, y, x));
        addParam(new TextVariable(R.string.title_text, string));
    }

    private SetButtonTextToBlock(SetButtonTextToBlock origin) {
        super(origin);
    }

    public SetButtonTextToBlock duplicate() {
        return new SetButtonTextToBlock(this);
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
    public void setViewAt(BlockView view, int position) {
        super.setViewAt(view, position);

        // Position 1 is the text param, and a change to it can alter getLabelIndex, so the labels
        // are rebuilt; edits to the position (0) do not rebuild them.
        switch (position) {
            case 1:
                refreshLabels(view);
                break;
        }
    }

    @Override
    public int getLabelIndex(boolean fixed) {
        // The width comes from int param 1 through getRoParticleParam, not from a count param as in
        // ButtonStateBlock.
        return getRoParticleParam(1, fixed);
    }

    @Override
    public boolean canLeave(StackController controller) {
        // The quotient and remainder of the DivisionBlock in slot 0 are the button coordinates.
        final DivisionBlock div = (DivisionBlock) getSlot(0);
        final int quotient = div.getQuotient();
        final int remainder = div.getRemainder();

        // The current text of param 1 is passed on as it is, including when it is empty.
        String string = getParamText(1);

        controller.getDashboard().setButtonLabel(quotient, remainder, string);
        return true;
    }
}
