/*
 * Implements a brick block that changes output A, output B or both by an integer amount. Parameter
 * 1 picks the target and parameter 2 holds the amount, whose title follows the pick through the
 * shared titleProvider. formatText, canLeave and readChild each branch on the same offsets 0, 1
 * and 2, and readChild translates version 1 choice names before selecting them.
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
import org.xmlpull.v1.XmlPullParser;

import school.hamster.android.stack.R;

public final class ChangeOutputByBlock extends HamsterBrickBlock {
    private static final int[] messageIds = new int[] { R.string.block_change_output_by };

    /**
     * Shared by all instances, this resolver reads the title from whichever block is passed in, so
     * the amount's label follows its current choice; offsets outside 0 to 2 give 0.
     */
    private static final TitleResolver titleProvider = new TitleResolver() {
        @Override
        public int getTitleId(Block block) {
            int titleId = 0;
            switch (block.getOffset(1)) {
                case 0: {
                    titleId = R.string.title_output_a_variation;
                }
                break;

                case 1: {
                    titleId = R.string.title_output_b_variation;
                }
                break;

                case 2: {
                    titleId = R.string.title_output_ab_variation;
                }
                break;
            }
            return titleId;
        }
    };

    public ChangeOutputByBlock(Context context) {
        // Defaults to the first output entry and an amount of 10.
        this(context, 0, 10);
    }

    /**
     * initialOffset selects the output entry, and the parameter named offset becomes the starting
     * amount.
     */
    public ChangeOutputByBlock(Context context, int initialOffset, int offset) {
        super(context, 14, messageIds);

        ArrayChoiceValue newParamInfo = new ArrayChoiceValue(BlockDefaults.getOutputItems(context), initialOffset);

        addParam(newParamInfo);
        addParam(new RangedNumberVariable(titleProvider, 0, offset));
    }

    private ChangeOutputByBlock(ChangeOutputByBlock block) {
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
        // The amount text is built once and passed to whichever template the offset selects, and
        // offsets outside 0 to 2 yield an empty string.
        String value = getTextAt(2, generator);

        switch (offset) {
            case 0: {
                result = generator.formatHardware(33816629, this, new String[] { value });
            }
            break;

            case 1: {
                result = generator.formatHardware(33816630, this, new String[] { value });
            }
            break;

            case 2: {
                result = generator.formatHardware(33816631, this, new String[] { value });
            }
            break;
        }

        return result;
    }

    @Override
    protected void readChild(Context context, XmlPullParser xpp, StackProject version, BlockContainer parent, DataHandler handler) {
        // Project versions other than 1 use the inherited reader.
        if (version.getVersion() == 1) {
            // version 1 files stored the old choice names
            String id = xpp.getAttributeValue(null, "value");
            // With no value attribute the current choice is kept.
            if (id != null) {
                // Maps "output a", "output b" and "output a and b" to "a", "b" and "ab". Any other
                // name goes to selectByValue as it is.
                if (id.equals("output a")) {
                    id = "a";
                } else if (id.equals("output b")) {
                    id = "b";
                } else if (id.equals("output a and b")) {
                    id = "ab";
                }
                // Index 1 is the output choice added first in the constructor, which the cast
                // relies on.
                ArrayChoiceValue param = (ArrayChoiceValue) getParamInfo(1);
                param.selectByValue(id);
            }
        } else {
            super.readChild(context, xpp, version, parent, handler);
        }
    }

    @Override
    public boolean canLeave(StackController controller) {
        BaseHardware hamster = getRobot();
        // With no robot neither output changes, and the method still returns true.
        if (hamster != null) {
            int offset = getOffset(1);
            int steps = getIntParamValue(2);

            // Offset 2 applies the same steps to both outputs, A first and then B, so steps of 10
            // raise each output by 10.
            switch (offset) {
                case 0: {
                    hamster.changeOutputABy(steps);
                }
                break;

                case 1: {
                    hamster.changeOutputBBy(steps);
                }
                break;

                case 2: {
                    hamster.changeOutputABy(steps);
                    hamster.changeOutputBBy(steps);
                }
                break;
            }
        }
        return true;
    }

    public ChangeOutputByBlock duplicate() {
        return new ChangeOutputByBlock(this);
    }
}
