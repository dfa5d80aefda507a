/*
 * Reports as a boolean whether a chosen gamepad button is in a chosen state, so that other blocks
 * can use it as a data input. The constructor adds the gamepad icon, a button position and a state
 * choice. onEnter caches the controller's dashboard, and getBooleanValue later reads the position
 * from slot 0 and the choice from offset 1 to query it. Until onEnter has run, the value is false.
 * Copies go through the private copy constructor, which copy and copyDataBlock both reach through
 * duplicate.
 */
package org.sytenia.studio.stack.block.dashboard;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.BasicBooleanDataBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.blocks.DivisionBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.dashboard.GamepadController;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.PositionValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class ButtonStateBlock extends BasicBooleanDataBlock {
    /**
     * Two label parts that surround the button position; getLabelIndex picks which arrangement is
     * shown.
     */
    private static final int[] stateLabelIds = new int[] {R.string.block_dashboard_button_state1, R.string.block_dashboard_button_state2};

    /**
     * Set in onEnter and null before it; getBooleanValue treats null as false.
     */
    private GamepadController dashboard;

    public ButtonStateBlock(Context context) {
        // Defaults to button position 0, 0 and the first state choice (offset 0).
        this(context, 0, 0, 0);
    }

    public ButtonStateBlock(Context context, int y, int x, int offset) {
        super(context, 11, stateLabelIds);

        addIntParam(1, R.drawable.ic_block_gamepad);
        addParam(new PositionValue(R.string.title_select_button, y, x));
        addParam(new ArrayChoiceValue(BlockDefaults.getButtonStateChoices(context), offset));
    }

    private ButtonStateBlock(ButtonStateBlock origin) {
        super(origin);
    }

    public ButtonStateBlock duplicate() {
        return new ButtonStateBlock(this);
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    public DataBlock copyDataBlock() {
        return duplicate();
    }

    @Override
    protected boolean getBooleanValue() {
        // A local copy, so the null check and the calls below use the same reference.
        final GamepadController dashboard = this.dashboard;
        if (dashboard == null) return false;

        // The position param sits in slot 0 as a DivisionBlock; its quotient and remainder are the
        // two button coordinates the dashboard takes.
        final DivisionBlock div = (DivisionBlock) getSlot(0);
        final int quotient = div.getQuotient();
        final int remainder = div.getRemainder();

        // Offset 0 asks isButtonSet and offset 1 asks isButtonInverted; any other offset yields
        // false.
        switch (getOffset(1)) {
            case 0:
                return dashboard.isButtonSet(quotient, remainder);
            case 1:
                return dashboard.isButtonInverted(quotient, remainder);
            default:
                return false;
        }
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        return "";
    }

    @Override
    public void onEnter(StackController controller) {
        super.onEnter(controller);

        dashboard = controller.getDashboard();
    }

    @Override
    public void setViewAt(BlockView view, int position) {
        super.setViewAt(view, position);

        // Only a change to the position view (0) refreshes the labels, because getLabelIndex is
        // derived from param 0.
        switch (position) {
            case 0:
                refreshLabels(view);
                break;
        }
    }

    @Override
    public int getLabelIndex(boolean fixed) {
        return getTopicParticleParam(0, fixed);
    }
}
