/*
 * Statement block that changes the speed of the left wheel, the right wheel or both by a
 * percentage. Parameter 1 is the wheel choice and parameter 2 is the amount. The wheel choice
 * drives the amount's title through a shared resolver, the block label through getLabelIndex, the
 * code template in formatText and the device call in canLeave. When the wheel choice view is set,
 * the labels are refreshed so the visible title follows the choice.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.TurtleBlock;
import org.sytenia.studio.stack.resolvers.TitleResolver;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class ChangeWheelByBlock extends TurtleBrickBlock {
    private static final int[] titleIds = {R.string.block_change_wheel_by1, R.string.block_change_wheel_by2};
    /**
     * One instance is shared by every block, since it keeps no state and reads the wheel choice
     * from the block it is given. An unknown offset yields title id 0.
     */
    private static final TitleResolver titleResolver = new TitleResolver() {
        @Override
        public int getTitleId(Block block) {
            int titleId = 0;
            switch (block.getOffset(1)) {
                case 0:
                    titleId = R.string.title_left_wheel_velocity_variation;
                    break;
                case 1:
                    titleId = R.string.title_right_wheel_velocity_variation;
                    break;
                case 2:
                    titleId = R.string.title_both_wheels_velocity_variation;
                    break;
            }
            return titleId;
        }
    };

    public ChangeWheelByBlock(Context context) {
        this(context, 0, 10f);
    }

    public ChangeWheelByBlock(Context context, int rotation, float value) {
        super(context, 3, titleIds);

        addParam(new ArrayChoiceValue(BlockDefaults.getWheelChoices(context), rotation));
        // The title comes from titleResolver, so it changes with the wheel chosen in parameter 1.
        addParam(new FloatValue(titleResolver, R.string.unit_perc, value));
    }

    private ChangeWheelByBlock(ChangeWheelByBlock source) {
        super(source);
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        int wheel = getOffset(1);
        String valueText = getTextAt(2, generator);
        String text;
        // Each wheel choice selects its own hardware template. An offset outside 0 to 2 produces
        // empty text instead of a template call.
        switch (wheel) {
            case 0:
                text = generator.formatHardware(34144297, this,
                        valueText);
                break;
            case 1:
                text = generator.formatHardware(34144298, this,
                        valueText);
                break;
            case 2:
                text = generator.formatHardware(34144299, this,
                        valueText);
                break;
            default:
                text = "";
                break;
        }
        return text;
    }

    @Override
    public void setViewAt(BlockView view, int index) {
        super.setViewAt(view, index);
        // Only the wheel choice at index 1 affects the labels, so views for other parameters skip
        // the refresh.
        if (index == 1) {
            refreshLabels(view);
        }
    }

    @Override
    public int getLabelIndex(boolean leading) {
        // Picks the second title in titleIds when both wheels are chosen (choice 2) and the first
        // title for a single wheel; for example, choice 1, the right wheel, gives label index 0.
        return getIntParam(1, leading) == 2 ? 1 : 0;
    }

    @Override
    public boolean canLeave(StackController stackController) {
        TurtleBlock turtle = getTurtleDevice();
        if (turtle != null) {
            int rotation = getOffset(1);
            float value = getFloatParam(2);
            // Offsets 0, 1 and 2 call rotateTo, shiftPositionY and shiftBoth, in the same order as the
            // titles. Any other offset sends nothing.
            switch (rotation) {
                case 0:
                    turtle.rotateTo(value);
                    break;
                case 1:
                    turtle.shiftPositionY(value);
                    break;
                case 2:
                    turtle.shiftBoth(value);
                    break;
            }
        }
        return true;
    }

    public ChangeWheelByBlock createCopy() {
        return new ChangeWheelByBlock(this);
    }
}
