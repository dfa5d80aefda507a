/*
 * Builds a control block that turns the robot left or right. Parameter 1 is a data choice: offset
 * 0 means left, and any other offset means right. createAction returns the CompletableTask from
 * the hardware call to the HamsterControlBlock superclass. formatText picks one of two formats,
 * and readChild converts version-1 phrases.
 */
package org.sytenia.studio.stack.block.hardware.hamster;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataHandler;
import org.sytenia.studio.stack.value.DataChoiceVariable;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.CompletableTask;
import org.xmlpull.v1.XmlPullParser;

import school.hamster.android.stack.R;

public final class TurnBlock extends HamsterControlBlock {

    private static final int titleIds[] = new int[] {
            R.string.block_turn,
    };

    public TurnBlock(Context context) {
        this(context, 0);
    }

    public TurnBlock(Context context, int direction) {
        super(context, 3, titleIds);
        // direction is the starting option offset; the one-argument constructor uses 0.
        addParam(new DataChoiceVariable(BlockDefaults.getTurnChoices(context), direction));
    }

    private TurnBlock(TurnBlock other)
    {
        super(other);
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        String text = "";
        int direction = getOffset(1);
        // Offsets other than 0 and 1 give empty text, while createAction still turns right for
        // them.
        switch (direction)
        {
            case 0:
                text = generator.formatHardware(33816595, this);
                break;
            case 1:
                text = generator.formatHardware(33816596, this);
                break;
        }
        return text;
    }

    @Override
    protected CompletableTask createAction(StackController stackController, BaseHardware baseHardware) {
        // Any non-zero offset turns right; offset 1, for example, calls turnRight.
        int n = getOffset(1);
        if (n == 0)
            return baseHardware.turnLeft();
        else
            return baseHardware.turnRight();
    }

    @Override
    protected void readChild(Context context, XmlPullParser parser, StackProject project, BlockContainer container, DataHandler dataHandler) {
        if (project.getVersion() == 1) {
            String attribute = parser.getAttributeValue(null, "value");

            if (attribute != null) {
                // Version-1 phrases become "left" or "right"; other strings pass through
                // unchanged.
                if (attribute.equals("turn left"))
                    attribute = "left";
                else if (attribute.equals("turn right"))
                    attribute = "right";

                ((DataChoiceVariable)getParamInfo(1)).selectByValue(attribute);
            }
        } else {
            // Projects of any other version use the inherited parsing.
            super.readChild(context, parser, project, container, dataHandler);
        }
    }

    public TurnBlock createCopy() {
        return new TurnBlock(this);
    }
}
