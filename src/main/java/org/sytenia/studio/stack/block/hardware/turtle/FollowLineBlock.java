/*
 * Statement block that picks one of five line-following modes from a choice list and sends the
 * matching mode number to the turtle. getLineCommand maps the choice offset to that number, and
 * both formatText and canLeave use it, so the text and the device agree. canLeave calls setMode
 * directly and ignores the value it returns.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.value.DynamicChoiceValue;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.TurtleBlock;

import school.hamster.android.stack.R;

public final class FollowLineBlock extends TurtleBrickBlock {
    private static final int[] titleIds = {R.string.block_turtle_follow_line};

    public FollowLineBlock(Context context) {
        this(context, 0);
    }

    public FollowLineBlock(Context context, int mode) {
        super(context, 3, titleIds);

        addParam(new DynamicChoiceValue(BlockDefaults.getFollowLineChoices(context), mode));
    }

    private FollowLineBlock(FollowLineBlock source) {
        super(source);
    }

    /**
     * Offsets 0 to 4 map to 10, 11, 13, 15 and 17; for example, choice 2 yields 13. Any other
     * offset yields 0.
     */
    private int getLineCommand() {
        int lineCommand = 0;
        switch (getOffset(1)) {
            case 0:
                lineCommand = 10;
                break;
            case 1:
                lineCommand = 11;
                break;
            case 2:
                lineCommand = 13;
                break;
            case 3:
                lineCommand = 15;
                break;
            case 4:
                lineCommand = 17;
                break;
        }
        return lineCommand;
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        final int lineCommand = getLineCommand();
        String text = "";
        // A zero command marks an unmatched choice, which yields empty text instead of a template
        // call.
        if (lineCommand > 0) {
            text = generator.formatHardware(34144303, this, lineCommand);
        }
        return text;
    }

    @Override
    public boolean canLeave(StackController stackController) {
        TurtleBlock turtle = getTurtleDevice();
        if (turtle != null) {
            turtle.setMode(getLineCommand());
        }
        return true;
    }

    public FollowLineBlock createCopy() {
        return new FollowLineBlock(this);
    }
}
