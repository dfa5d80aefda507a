/*
 * Drives output A, output B or both on the robot with a value from 0 to 255 when execution leaves
 * this brick block. The output choice at index 1 has offsets 0 (A), 1 (B) and 2 (both), and the
 * ranged number at index 2 takes its title from titleSource, which reads that same choice.
 * formatText and canLeave both branch on the output offset, and canLeave clamps the value before
 * sending it. readChild translates output labels stored by version 1 projects.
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

public final class SetOutputToBlock extends HamsterBrickBlock {

    public SetOutputToBlock(Context context) {
        // Defaults are output choice 0 (A) and value 100.
        this(context, 0, 100);
    }

    public SetOutputToBlock(Context context, int output, int value) {
        super(context, 14, labelIds);
        addParam(new ArrayChoiceValue(BlockDefaults.outputChoices(context), output));
        // Instead of a fixed title id, the value parameter gets titleSource, so its title follows
        // the block's output choice.
        RangedNumberVariable valueParam = new RangedNumberVariable(titleSource, 0, value);
        valueParam.setMinimum(0);
        valueParam.setMaximum(255);
        addParam(valueParam);
    }

    private SetOutputToBlock(SetOutputToBlock other) {
        super(other);
    }
    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatText(SyntaxGenerator g) {
        int offset = getOffset(1);
        String textAt = getTextAt(2, g);
        // One format id per output offset; offsets outside 0 to 2 give an empty string.
        switch (offset) {
            case 0:
                return g.formatHardware(33816632, this, new String[]{textAt});
            case 1:
                return g.formatHardware(33816633, this, new String[]{textAt});
            case 2:
                return g.formatHardware(33816634, this, new String[]{textAt});
            default:
                return "";
        }
    }

    @Override
    protected void readChild(Context context, XmlPullParser parser, StackProject project, BlockContainer container, DataHandler dataHandler) {
        String choiceValue;
        // Version 1 projects stored the old choice labels.
        if (project.getVersion() == 1) {
            // If the value attribute is missing, nothing is selected and the output choice keeps
            // its constructor value.
            String rawValue = parser.getAttributeValue(null, "value");
            if (rawValue != null) {
                if (rawValue.equals("output a")) {
                    choiceValue = "a";
                } else if (rawValue.equals("output b")) {
                    choiceValue = "b";
                } else {
                    // Example mapping: "output a and b" becomes "ab"; unmatched strings go to
                    // selectByValue unchanged.
                    choiceValue = rawValue.equals("output a and b") ? "ab" : rawValue;
                }
                ((ArrayChoiceValue) getParamInfo(1)).selectByValue(choiceValue);
            }
        } else {
            // Projects of any other version use the superclass reading.
            super.readChild(context, parser, project, container, dataHandler);
        }
    }

    @Override
    public void setViewAt(BlockView view, int paramIndex) {
        super.setViewAt(view, paramIndex);
        // Labels depend on parameter 2, so they are refreshed when its view is set.
        if (paramIndex == 2) {
            refreshLabels(view);
        }
    }

    @Override
    public int getLabelIndex(boolean area) {
        // The value from getRoParticleParam picks one of the two labelIds entries.
        return getRoParticleParam(2, area);
    }

    @Override
    public boolean canLeave(StackController controller) {
        int percent;
        BaseHardware robot = getRobot();
        if (robot != null) {
            int offset = getOffset(1);
            int value = getIntParamValue(2);
            // The value is clamped to 0 to 255, so 300 becomes 255 and -4 becomes 0.
            if (value < 0) {
                percent = 0;
            } else if (value > 255) {
                percent = 255;
            } else {
                percent = value;
            }
            // Offsets outside 0 to 2 send nothing, even with a robot attached.
            switch (offset) {
                case 0:
                    robot.setOutputA(percent);
                    break;
                case 1:
                    robot.setOutputB(percent);
                    break;
                case 2:
                    // For both outputs the same clamped value goes to A first and then to B.
                    robot.setOutputA(percent);
                    robot.setOutputB(percent);
                    break;
            }
        }
        return true;
    }

    public SetOutputToBlock duplicate() {
        return new SetOutputToBlock(this);
    }
    
    // Title of the value parameter follows the chosen output.
    private static final TitleResolver titleSource = new TitleResolver() {
        @Override
        public int getTitleId(Block block) {
            // Each output offset maps to its own title string; any other offset yields 0.
            switch (block.getOffset(1)) {
                case 0:
                    return R.string.title_output_a;
                case 1:
                    return R.string.title_output_b;
                case 2:
                    return R.string.title_output_ab;
                default:
                    return 0;
            }
        }
    };
    
    private static final int[] labelIds = { R.string.block_set_output_to1, R.string.block_set_output_to2 };
}
