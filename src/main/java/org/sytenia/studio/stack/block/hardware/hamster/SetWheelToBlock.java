/*
 * Builds a block that sets the speed of the left wheel, the right wheel or both. Parameter 1 is
 * the wheel choice, and parameter 2 is a velocity variable limited to -100..100 percent whose
 * title follows the wheel choice through titleProvider. Views for either parameter refresh the
 * labels, and getLabelIndex picks one of four titles from both parameters. canLeave clamps the
 * velocity, calls the matching hardware setter and returns true. readChild maps version-1 phrases
 * to current keys.
 */
package org.sytenia.studio.stack.block.hardware.hamster;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataHandler;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.RangedNumberVariable;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.resolvers.TitleResolver;
import org.sytenia.studio.stack.view.BlockView;
import org.xmlpull.v1.XmlPullParser;

import school.hamster.android.stack.R;

public final class SetWheelToBlock extends HamsterBrickBlock {

    // Title of the velocity input depends on the selected wheel
    private static final TitleResolver titleProvider = new TitleResolver() {

        // Reads the wheel choice of whichever block asks; offsets outside 0–2 give title id 0.
        @Override
        public int getTitleId(Block block) {
            int titleId = 0;
            switch (block.getOffset(1)) {
                case 0: {
                    titleId = R.string.title_left_wheel_velocity;
                    break;
                }
                case 1: {
                    titleId = R.string.title_right_wheel_velocity;
                    break;
                }
                case 2: {
                    titleId = R.string.title_both_wheels_velocity;
                    break;
                }
            }
            return titleId;
        }
    };

    /**
     * Four titles indexed by getLabelIndex, 0 through 3.
     */
    private static final int[] titleIds = new int[]{
            R.string.block_set_wheel_to1,
            R.string.block_set_wheel_to2,
            R.string.block_set_wheel_to3,
            R.string.block_set_wheel_to4,
    };

    public SetWheelToBlock(Context context) {
        // Defaults are wheel option 0 and velocity 30.
        this(context, 0, 30);
    }

    public SetWheelToBlock(Context context, int wheel, int velocity) {
        super(context, 3, titleIds);
        addParam(new ArrayChoiceValue(BlockDefaults.getWheelChoices(context), wheel));
        // The title is resolved from the block's current wheel choice rather than fixed here.
        RangedNumberVariable numberVariable = new RangedNumberVariable(titleProvider, R.string.unit_perc, velocity);
        numberVariable.setMinimum(-100);
        numberVariable.setMaximum(100);
        addParam(numberVariable);
    }

    private SetWheelToBlock(SetWheelToBlock other) {
        super(other);
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator syntaxGenerator) {
        int function = getOffset(1);
        // Velocity is parameter 2.
        int m = 2;
        String value = getTextAt(m, syntaxGenerator);

        String result = "";
        // Wheel offsets outside 0–2 leave the result empty.
        switch (function) {
            case 0:
                result = syntaxGenerator.formatHardware(33816606, this,
                        new String[]{value});
                break;
            case 1:
                result = syntaxGenerator.formatHardware(33816607, this,
                        new String[]{value});
                break;
            case 2:
                result = syntaxGenerator.formatHardware(33816608, this,
                        new String[]{value});
                break;
        }

        return result;
    }

    @Override
    protected void readChild(Context context, XmlPullParser parser, StackProject project, BlockContainer container, DataHandler dataHandler) {
        if (project.getVersion() == 1) {
            String attribute = parser.getAttributeValue(null, "value");

            if (attribute != null) {
                // Version-1 phrases are shortened to "left", "right" or "both"; other strings pass
                // through unchanged to selectByValue.
                if (attribute.equals("left wheel"))
                    attribute = "left";
                else if (attribute.equals("right wheel"))
                    attribute = "right";
                else if (attribute.equals("both wheels"))
                    attribute = "both";

                ((ArrayChoiceValue) getParamInfo(1)).selectByValue(attribute);
            }
        } else {
            super.readChild(context, parser, project, container, dataHandler);
        }
    }

    @Override
    public void setViewAt(BlockView view, int index) {
        super.setViewAt(view, index);

        // The label uses both the wheel choice and the velocity parameter, so either view triggers
        // a refresh.
        switch (index) {
            case 1:
            case 2:
                refreshLabels(view);
                break;
        }
    }

    @Override
    public int getLabelIndex(boolean du) {
        // mul is 2 only for both wheels. The index is getRoParticleParam(2, du) × 2 + (mul − 1): a
        // result of 1 with both wheels gives 3, and a result of 0 with one wheel gives 0.
        int mul = getIntParam(1, du) == 2 ? 2 : 1;
        return (getRoParticleParam(2, du) * 2) + (mul - 1);
    }

    @Override
    public boolean canLeave(StackController stackController) {
        BaseHardware baseHardware = getRobot();
        if (baseHardware != null) {
            int function = getOffset(1);
            // Velocity is read at each run, so a value changed elsewhere is used as it stands
            // then.
            int velocity = getIntParamValue(2);

            // For example, 150 becomes 100 and -120 becomes -100 before anything is sent.
            if (velocity < -100)
                velocity = -100;
            else if (velocity > 100)
                velocity = 100;

            // A wheel offset outside 0–2 sends nothing, but the block still completes.
            switch (function) {
                case 0: {
                    baseHardware.setLeftWheel(velocity);
                    break;
                }
                case 1: {
                    baseHardware.setRightWheel(velocity);
                    break;
                }
                case 2: {
                    baseHardware.setBothWheels(velocity);
                    break;
                }
            }
        }
        return true;
    }

    public SetWheelToBlock createCopy() {
        return new SetWheelToBlock(this);
    }
}
