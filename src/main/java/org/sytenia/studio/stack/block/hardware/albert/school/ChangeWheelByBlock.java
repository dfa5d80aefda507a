/*
 * Action block that changes wheel power by a percentage for the left wheel, the right wheel or
 * both, picked by a three-way choice. That choice sets the amount parameter's title through a
 * shared TitleResolver, selects one of two label sets, and picks the format key and hardware
 * method used.
 */
package org.sytenia.studio.stack.block.hardware.albert.school;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertSchoolHardware;
import org.sytenia.studio.stack.resolvers.TitleResolver;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.RangedNumberVariable;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class ChangeWheelByBlock extends AlbertSchoolBrickBlock {
    /**
     * Label set 0 serves the single-wheel choices and set 1 the both-wheels choice, as selected by
     * getLabelIndex.
     */
    private static final int[] labelIds = { R.string.block_change_wheel_by1, R.string.block_change_wheel_by2 };

    /**
     * This holds no state, so one instance serves all blocks. It reads the block passed in at
     * lookup time, so the title follows the current choice, and a choice outside 0..2 yields 0.
     */
    private static final TitleResolver titleResolver = new TitleResolver() {
        @Override
        public int getTitleId(Block b) {
            int result = 0;
            switch (b.getOffset(1)) {
                case 0:
                    result = R.string.title_left_wheel_velocity_variation;
                    break;
                case 1:
                    result = R.string.title_right_wheel_velocity_variation;
                    break;
                case 2:
                    result = R.string.title_both_wheels_velocity_variation;
                    break;
            }
            return result;
        }
    };

    public ChangeWheelByBlock(Context context) {
        // Defaults to choice 0 with a delta of 10.
        this(context, 0, 10);
    }

    public ChangeWheelByBlock(Context context, int direction, int delta) {
        super(context, 3, labelIds);
        addParam(new ArrayChoiceValue(BlockDefaults.leftRightBothChoices(context), direction));
        addParam(new RangedNumberVariable(titleResolver, R.string.unit_perc, delta));
    }

    private ChangeWheelByBlock(ChangeWheelByBlock b) {
        super(b);
    }

    public ChangeWheelByBlock createCopy() {
        return new ChangeWheelByBlock(this);
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator syntax) {
        int index = 1;
        int delta = 2;
        int choice = getOffset(index);
        String value = getTextAt(delta, syntax);
        String result = "";

        // Choice 1, for example, uses the second format key with the delta text as its only value.
        // An out-of-range choice returns an empty string.
        switch (choice) {
            case 0:
                result = syntax.formatHardware(33816603, this, new String[]{ value });
                break;
            case 1:
                result = syntax.formatHardware(33816604, this, new String[]{ value });
                break;
            case 2:
                result = syntax.formatHardware(33816605, this, new String[]{ value });
                break;
        }
        return result;
    }

    @Override
    public void setViewAt(BlockView view, int index) {
        super.setViewAt(view, index);
        // Index 1 holds the direction choice, so only a view set there needs the labels rebuilt.
        if (index == 1) {
            refreshLabels(view);
        }
    }

    @Override
    public int getLabelIndex(boolean measureDefault) {
        // measureDefault is forwarded to getIntParam. Choices 0 and 1 map to label set 0, choice 2
        // to set 1, and anything else to 0.
        switch (getIntParam(1, measureDefault)) {
            case 0:
            case 1:
                return 0;
            case 2:
                return 1;
        }
        return 0;
    }

    @Override
    public boolean canLeave(StackController stack) {
        AlbertSchoolHardware albert = getAlbertHardware();
        if (albert != null) {
            int leftRight = getOffset(1);
            int power = getIntParamValue(2);
            // With choice 2 and a delta of 10, adjustSamePower(10) changes both wheels. Choices 0
            // and 1 touch one side only, and unknown values do nothing while the block still
            // completes.
            switch (leftRight) {
                case 0:
                    albert.adjustLeftPower(power);
                    break;
                case 1:
                    albert.adjustRightPower(power);
                    break;
                case 2:
                    albert.adjustSamePower(power);
                    break;
            }
        }
        return true;
    }
}
