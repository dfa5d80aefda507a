/*
 * Implements a brick block that changes the left wheel, the right wheel or both by one integer
 * percentage. Parameter 1 picks the wheel and parameter 2 holds the amount, whose title
 * titleProvider derives from the pick. getLabelIndex chooses between two message texts, and
 * setViewAt refreshes them when the choice view is set. formatText, canLeave and readChild each
 * branch on offsets 0, 1 and 2.
 */
package org.sytenia.studio.stack.block.hardware.hamster;

import android.content.Context;

import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataHandler;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.resolvers.TitleResolver;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.RangedNumberVariable;
import org.sytenia.studio.stack.view.BlockView;
import org.xmlpull.v1.XmlPullParser;

import school.hamster.android.stack.R;

public final class ChangeWheelByBlock extends HamsterBrickBlock {
    /**
     * Two message texts are used: getLabelIndex selects the second when both wheels are chosen and
     * the first otherwise.
     */
    private static final int[] messageIds = new int[] {
            R.string.block_change_wheel_by1,
            R.string.block_change_wheel_by2
    };

    /**
     * Shared by all instances, this resolver reads the offset of the block passed in, so the
     * amount's title tracks its wheel choice; offsets outside 0 to 2 give 0.
     */
    private static final TitleResolver titleProvider = new TitleResolver() {
        @Override
        public int getTitleId(Block block) {
            int titleId = 0;
            switch (block.getOffset(1)) {
                case 0: {
                    titleId = R.string.title_left_wheel_velocity_variation;
                }
                break;

                case 1: {
                    titleId = R.string.title_right_wheel_velocity_variation;
                }
                break;

                case 2: {
                    titleId = R.string.title_both_wheels_velocity_variation;
                }
                break;
            }
            return titleId;
        }
    };

    public ChangeWheelByBlock(Context context) {
        // Defaults to the first wheel entry and a change of 10 percent.
        this(context, 0, 10);
    }

    /**
     * initialOffset selects the wheel entry, and the argument named offset becomes the starting
     * amount.
     */
    public ChangeWheelByBlock(Context context, int initialOffset, int offset) {
        super(context, 3, messageIds);

        addParam(new ArrayChoiceValue(BlockDefaults.getWheelItems(context), initialOffset));

        addParam(new RangedNumberVariable(titleProvider, R.string.unit_perc, offset));
    }

    private ChangeWheelByBlock(ChangeWheelByBlock block) {
        super(block);
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        String result = "";

        int offset = getOffset(1);
        // The amount text is computed once for all three templates, and offsets outside 0 to 2
        // return an empty string.
        String value = getTextAt(2, generator);

        switch (offset) {
            case 0: {
                result = generator.formatHardware(33816603, this, new String[] { value });
            }
            break;

            case 1: {
                result = generator.formatHardware(33816604, this, new String[] { value });
            }
            break;

            case 2: {
                result = generator.formatHardware(33816605, this, new String[] { value });
            }
            break;
        }

        return result;
    }

    @Override
    protected void readChild(Context context, XmlPullParser xpp, StackProject version, BlockContainer parent, DataHandler handler) {
        // Any project version other than 1 is read by the inherited reader.
        if (version.getVersion() == 1) {
            // version 1 files stored the old choice names
            String id = xpp.getAttributeValue(null, "value");
            // Without a value attribute the wheel choice stays as it was.
            if (id != null) {
                // Maps "left wheel", "right wheel" and "both wheels" to "left", "right" and
                // "both". Any other name is passed to selectByValue unchanged.
                if (id.equals("left wheel")) {
                    id = "left";
                } else if (id.equals("right wheel")) {
                    id = "right";
                } else if (id.equals("both wheels")) {
                    id = "both";
                }
                // Index 1 is the wheel choice added first in the constructor, which the cast
                // depends on.
                ArrayChoiceValue param = (ArrayChoiceValue) getParamInfo(1);
                param.selectByValue(id);
            }
        } else {
            super.readChild(context, xpp, version, parent, handler);
        }
    }

    @Override
    public void setViewAt(BlockView view, int index) {
        super.setViewAt(view, index);
        // Only the choice at index 1 affects which message is shown, so labels are refreshed only
        // when that view is set.
        if (index == 1) {
            refreshLabels(view);
        }
    }

    @Override
    public int getLabelIndex(boolean autoWrap) {
        // A value of 2 for parameter 1 selects the second message text; with left or right the
        // first text is used.
        return (getIntParam(1, autoWrap) == 2) ? 1 : 0;
    }

    @Override
    public boolean canLeave(StackController controller) {
        BaseHardware hamster = getRobot();
        // With no robot nothing is changed, and canLeave still returns true, so the block finishes
        // in one poll.
        if (hamster != null) {
            int offset = getOffset(1);
            int angle = getIntParamValue(2);

            // Offset 2 makes a single changeBothWheelsBy call, and offsets 0 and 1 change one
            // wheel; for example, offset 0 with amount 10 changes only the left wheel by 10.
            switch (offset) {
                case 0: {
                    hamster.changeLeftWheelBy(angle);
                }
                break;

                case 1: {
                    hamster.changeRightWheelBy(angle);
                }
                break;

                case 2: {
                    hamster.changeBothWheelsBy(angle);
                }
                break;
            }
        }
        return true;
    }

    public ChangeWheelByBlock duplicate() {
        return new ChangeWheelByBlock(this);
    }
}
