/*
 * Control block that picks one of four line-following modes from a choice list and hands the
 * matching mode number to the turtle. getLineCommand maps the choice to that number. formatText
 * renders it through the shared mode template, and createCommand returns setMode's task to the
 * base class.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.value.DynamicChoiceValue;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.TurtleBlock;
import org.sytenia.studio.stack.CompletableTask;

import school.hamster.android.stack.R;

public final class FollowLineUntilBlackBlock extends TurtleControlBlock {
    private static final int[] titleIds = {R.string.block_turtle_follow_line_until_black};

    public FollowLineUntilBlackBlock(Context context) {
        this(context, 0);
    }

    public FollowLineUntilBlackBlock(Context context, int mode) {
        super(context, 3, titleIds);

        addParam(new DynamicChoiceValue(BlockDefaults.getFollowLineUntilBlackChoices(context), mode));
    }

    private FollowLineUntilBlackBlock(FollowLineUntilBlackBlock source) {
        super(source);
    }

    /**
     * Offsets 0 to 3 map to the odd numbers 71, 73, 75 and 77; for example, choice 3 yields 77.
     * Any other offset yields 0.
     */
    private int getLineCommand() {
        int lineCommand = 0;
        switch (getOffset(1)) {
            case 0:
                lineCommand = 71;
                break;
            case 1:
                lineCommand = 73;
                break;
            case 2:
                lineCommand = 75;
                break;
            case 3:
                lineCommand = 77;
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
        // Zero stands for an unmatched choice and produces empty text.
        if (lineCommand > 0) {
            text = generator.formatHardware(34144303, this, lineCommand);
        }
        return text;
    }

    @Override
    protected CompletableTask createCommand(StackController stackController, TurtleBlock turtle) {
        // An unmatched choice still reaches setMode, with the value 0.
        return turtle.setMode(getLineCommand());
    }

    public FollowLineUntilBlackBlock createCopy() {
        return new FollowLineUntilBlackBlock(this);
    }
}
