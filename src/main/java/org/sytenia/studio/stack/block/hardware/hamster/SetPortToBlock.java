/*
 * Builds a program block that sets the mode of the robot's ports. Parameter 1 picks port A, port B
 * or both, and parameter 2 picks a mode option, which the fixed portValues table turns into the
 * number sent to the hardware. When the block runs, canLeave pushes that number to the chosen port
 * or ports and always returns true, so the block finishes at once. formatText renders the same
 * choice through the syntax generator, and readChild rewrites version-1 saved phrases into current
 * choice keys before selecting them.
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
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.view.BlockView;
import org.xmlpull.v1.XmlPullParser;

import school.hamster.android.stack.R;

public final class SetPortToBlock extends HamsterBrickBlock {

    /**
     * Two titles; getLabelIndex returns 0 or 1 to choose between them.
     */
    private static final int titleIds[] = new int[] {
            R.string.block_set_port_to1,
            R.string.block_set_port_to2,
    };

    // Mode values sent to the robot, indexed by the selected option
    private static final int portValues[] = new int[] {
            0,
            1,
            8,
            9,
            10,
    };

    public SetPortToBlock(Context context) {
        this(context, 0, 0);
    }

    /**
     * port is the starting option offset of the target choice (parameter 1), and power is the
     * starting offset of the mode choice (parameter 2). The one-argument constructor passes 0 for
     * both.
     */
    public SetPortToBlock(Context context, int port, int power) {
        super(context, 14, titleIds);

        addParam(new ArrayChoiceValue(BlockDefaults.getPortChoices(context), port));
        addParam(new ArrayChoiceValue(BlockDefaults.getPortModeChoices(context), power));
    }

    /**
     * The superclass copies the parameters; only createCopy calls this constructor.
     */
    private SetPortToBlock(SetPortToBlock other) {
        super(other);
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator syntaxGenerator) {
        String text = "";
        // Target offsets 0, 1 and 2 each use their own format. Any other offset leaves the text
        // empty.
        int function = getOffset(1);
        // This is the mapped mode value, not the raw option; offset 2, for example, gives 8.
        int value = getPort();

        switch (function) {
            case 0: {
                text = syntaxGenerator.formatHardware(33816626, this,
                        value, new String[0]);
                break;
            }
            case 1: {
                text = syntaxGenerator.formatHardware(33816627, this,
                        value, new String[0]);
                break;
            }
            case 2: {
                text = syntaxGenerator.formatHardware(33816628, this,
                        value, new String[0]);
                break;
            }
        }
        return text;
    }

    // Clamps the selected option into the range of portValues
    private int getPort() {
        // For example, an offset of 7 against five entries becomes 4 and yields 10, and an offset
        // of -1 becomes 0 and yields 0.
        int offset = getOffset(2);

        if (offset < 0)
            offset = 0;
        else if (offset >= portValues.length)
            offset = portValues.length - 1;

        return portValues[offset];
    }

    @Override
    protected void readChild(Context context, XmlPullParser parser, StackProject project, BlockContainer container, DataHandler dataHandler) {
        // Version-1 projects store the target as a phrase in the "value" attribute. The phrase is
        // shortened to "a", "b" or "ab", and any other string goes to selectByValue unchanged. If
        // the attribute is absent, the current selection stays.
        if (project.getVersion() == 1) {
            String attribute = parser.getAttributeValue(null, "value");

            if (attribute != null) {
                if (attribute.equals("port a"))
                    attribute = "a";
                else if (attribute.equals("port b"))
                    attribute = "b";
                else if (attribute.equals("port a and b"))
                    attribute = "ab";

                ((ArrayChoiceValue) getParamInfo(1)).selectByValue(attribute);
            }
        } else {
            // Projects of any other version use the inherited parameter parsing.
            super.readChild(context, parser, project, container, dataHandler);
        }
    }

    @Override
    public void setViewAt(BlockView view, int index) {
        // The label depends on the target, so a new view for parameter 1 must refresh the labels
        // after the superclass has attached it.
        super.setViewAt(view, index);

        switch (index) {
            case 1:
                refreshLabels(view);
                break;
        }
    }

    @Override
    public int getLabelIndex(boolean du) {
        // Label 1 is used only when the target is 2 (both ports); every other value uses label 0.
        int function = getIntParam(1, du);
        if (function != 2) return 0;
        return 1;
    }

    @Override
    public boolean canLeave(StackController stackController) {
        // With no robot nothing is sent, but the method still returns true, so the program moves
        // on.
        BaseHardware baseHardware = getRobot();
        if (baseHardware != null) {
            int function = getOffset(1);

            switch (function) {
                case 0: {
                    baseHardware.setPortModeA(getPort());
                    break;
                }
                case 1: {
                    baseHardware.setPortModeB(getPort());
                    break;
                }
                case 2: {
                    // The mode is looked up once, and the same value goes to both ports.
                    int value = getPort();
                    baseHardware.setPortModeA(value);
                    baseHardware.setPortModeB(value);
                    break;
                }
            }
        }
        return true;
    }

    /**
     * Returns the concrete type; copy delegates here.
     */
    public SetPortToBlock createCopy() {
        return new SetPortToBlock(this);
    }
}
