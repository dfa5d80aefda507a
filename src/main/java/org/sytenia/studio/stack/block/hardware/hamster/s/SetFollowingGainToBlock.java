/*
 * Block that sets the following gain on the attached hardware from one choice parameter. canLeave
 * sends the choice offset as the gain, while getLabelIndex picks one of two labels from the
 * parameter's integer value.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class SetFollowingGainToBlock extends HamsterSBrickBlock {
    private static final int[] labelIds = new int[] {R.string.block_set_following_gain_to1, R.string.block_set_following_gain_to2};

    public SetFollowingGainToBlock(Context context) {
        this(context, 0);
    }

    public SetFollowingGainToBlock(Context context, int gain) {
        super(context, 3, labelIds);

        addParam(new ArrayChoiceValue(BlockDefaults.followingGainChoices(context), gain));
    }

    private SetFollowingGainToBlock(SetFollowingGainToBlock src) {
        super(src);
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatText(SyntaxGenerator g) {
        return "";
    }

    @Override
    public void setViewAt(BlockView v, int position) {
        super.setViewAt(v, position);
        // getLabelIndex reads only parameter 1, so a refresh at that position is enough.
        if (position == 1) {
            refreshLabels(v);
        }
    }

    @Override
    public int getLabelIndex(boolean adjusted) {
        int width = 0;
        // Values 0, 3 and 6 give label index 1, and every other value gives 0, so for example 4
        // gives 0.
        switch (getIntParam(1, adjusted)) {
            case 0:
            case 3:
            case 6: {
                width = 1;
                break;
            }
        }
        return width;
    }

    @Override
    public boolean canLeave(StackController controller) {
        BaseHardware sensor = getSensor();
        if (sensor != null) {
            // The offset itself is sent, so the order of followingGainChoices decides which gain
            // each entry stands for.
            sensor.setFollowingGain(getOffset(1));
        }
        return true;
    }

    public SetFollowingGainToBlock duplicate() {
        return new SetFollowingGainToBlock(this);
    }
}
