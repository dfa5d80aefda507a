/*
 * Sends a speed choice from slot 1 to the turtle's setLoopCount, counted from 1, when the block is
 * left, and puts that slot's text in generated code. The label shown also depends on that slot.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.TurtleBlock;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

/**
 * 선택한 단계로 따라가기 속도를 설정
 */
public final class SetFollowingSpeedToBlock extends TurtleBrickBlock {
    private static final int[] labelIds = {
        R.string.block_set_following_speed_to1,
        R.string.block_set_following_speed_to2
    };

    public SetFollowingSpeedToBlock(Context context) {
        // Default choice index 4, which canLeave sends as 5.
        this(context, 4);
    }

    public SetFollowingSpeedToBlock(Context context, int offset0) {
        super(context, 3, labelIds);

        addParam(new ArrayChoiceValue(
            BlockDefaults.speedChoices(), offset0));
    }

    private SetFollowingSpeedToBlock(SetFollowingSpeedToBlock b) {
        super(b);
    }

    @Override
    public Block copy() {
        return copyBlock();
    }

    @Override
    public String formatText(SyntaxGenerator g) {
        String text = null;

        text = getTextAt(1, g);

        return g.formatHardware(34144304, this, new String[] { text });
    }

    @Override
    public void setViewAt(BlockView v, int t) {
        super.setViewAt(v, t);
        // Labels are rebuilt when slot 1 changes because getLabelIndex reads it.
        if (t == 1) {
            refreshLabels(v);
        }
    }

    @Override
    public int getLabelIndex(boolean labelOnly) {
        // Values 2 and 5 from getIntParam select labelIds[1]; every other value selects
        // labelIds[0].
        switch (getIntParam(1, labelOnly)) {
            case 2:
            case 5:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public boolean canLeave(StackController controller) {
        TurtleBlock d = getTurtleDevice();
        if (d != null) {
            // The choice index plus 1 is passed on, so the first choice gives 1; with no device
            // nothing is sent, but true is still returned.
            d.setLoopCount(getOffset(1)+1);
        }
        return true;
    }

    public SetFollowingSpeedToBlock copyBlock() {
        return new SetFollowingSpeedToBlock(this);
    }
}
