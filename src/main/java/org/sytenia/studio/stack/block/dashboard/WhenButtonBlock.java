/*
 * Container block tied to a gamepad button event. Its params are the button position and an event
 * choice. canLeave reads the coordinates from slot 0 and the choice from offset 1 and returns the
 * matching dashboard query, so its result is the event check rather than a fixed true. The labels
 * are rebuilt when the position changes, using the same label rule as ButtonStateBlock.
 */
package org.sytenia.studio.stack.block.dashboard;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.WhenBlock;
import org.sytenia.studio.stack.blocks.DivisionBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.dashboard.GamepadController;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.PositionValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class WhenButtonBlock extends GamePadBrickBlock implements WhenBlock {
    private static final int[] labelResIds = new int[] {R.string.block_dashboard_when_button1, R.string.block_dashboard_when_button2};

    public WhenButtonBlock(Context context) {
        // Defaults to button position 0, 0 and the first event choice.
        this(context, 0, 0, 0);
    }

    public WhenButtonBlock(Context context, int y, int x, int offset) {
        super(context, labelResIds);
        addParam(new PositionValue(R.string.title_select_button, y, x));
        addParam(new ArrayChoiceValue(BlockDefaults.getButtonEventChoices(context), offset));
    }

    private WhenButtonBlock(WhenButtonBlock origin) {
        super(origin);
    }

    public WhenButtonBlock duplicate() {
        return new WhenButtonBlock(this);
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
    public void onEnter(StackController controller) {
        // Adds nothing to the superclass; unlike ButtonStateBlock, no dashboard is cached here.
        super.onEnter(controller);
    }

    @Override
    public void setViewAt(BlockView view, int position) {
        super.setViewAt(view, position);

        switch (position) {
            // Only a change to the position view refreshes the labels, because getLabelIndex reads
            // param 0.
            case 0:
                refreshLabels(view);
                break;
        }
    }

    @Override
    public int getLabelIndex(boolean fixed) {
        return getTopicParticleParam(0, fixed);
    }

    @Override
    public boolean canLeave(StackController controller) {
        // The quotient and remainder of the DivisionBlock in slot 0 are the button coordinates.
        final DivisionBlock div = (DivisionBlock) getSlot(0);
        final int quotient = div.getQuotient();
        final int remainder = div.getRemainder();

        // Taken from the controller on each call instead of from a cached field.
        final GamepadController dashboard = controller.getDashboard();
        // Offset 0 asks isButtonSet, 1 asks isButtonPressed and 2 asks isButtonLatched; any other
        // offset gives false.
        switch (getOffset(1)) {
            case 0:
                return dashboard.isButtonSet(quotient, remainder);
            case 1:
                return dashboard.isButtonPressed(quotient, remainder);
            case 2:
                return dashboard.isButtonLatched(quotient, remainder);
            default:
                return false;
        }
    }

    @Override
    public boolean isContainer() {
        // Reports the block as a container of other blocks.
        return true;
    }
}
