/*
 * Sets the robot's following speed from a choice list when execution leaves this brick block. The
 * choice at index 1 is stored as a zero-based offset and sent to the robot as offset + 1.
 * formatText passes the choice text to the generator, and the choice value also picks one of two
 * labels.
 */
package org.sytenia.studio.stack.block.hardware.hamster;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class SetFollowingSpeedToBlock extends HamsterBrickBlock {
    public SetFollowingSpeedToBlock(Context context) {
        // Default choice offset 4, which canLeave sends as speed 5.
        this(context, 4);
    }

    public SetFollowingSpeedToBlock(Context context, int speed) {
        super(context, 3, labelIds);
        addParam(new ArrayChoiceValue(BlockDefaults.followingSpeedChoices(), speed));
    }

    private SetFollowingSpeedToBlock(SetFollowingSpeedToBlock other) {
        super(other);
    }
    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatText(SyntaxGenerator gen) {
        String textAt = getTextAt(1, gen);
        // Generated code uses the choice's text, while the robot receives offset + 1.
        return gen.formatHardware(33816610, this, new String[]{textAt});
    }

    @Override
    public void setViewAt(BlockView view, int paramIndex) {
        super.setViewAt(view, paramIndex);
        // Labels depend on parameter 1, so they are refreshed when its view is set.
        if (paramIndex == 1) {
            refreshLabels(view);
        }
    }

    @Override
    public int getLabelIndex(boolean area) {
        // Only the values 2 and 5 select the second label; every other value selects the first.
        switch (getIntParam(1, area)) {
            case 2:
            case 5:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public boolean canLeave(StackController controller) {
        BaseHardware robot = getRobot();
        // With no robot attached nothing is sent, yet true is still returned so the stack moves
        // on.
        if (robot != null) {
            // Speeds are numbered from 1.
            robot.setFollowingSpeed(getOffset(1) + 1);
        }
        return true;
    }

    public SetFollowingSpeedToBlock duplicate() {
        return new SetFollowingSpeedToBlock(this);
    }
    
    private static final int[] labelIds = { R.string.block_set_following_speed_to1, R.string.block_set_following_speed_to2 };
}
