/*
 * Control block that offers seven line-following modes from a choice list and sends the matching
 * mode number to the turtle. getLineCommand is the single mapping used by two methods. formatText
 * renders the number through the shared mode template, and createCommand returns the task from
 * setMode to the base class.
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

public final class FollowLineUntilBlock extends TurtleControlBlock {
    private static final int[] titleIds = {R.string.block_turtle_follow_line_until};

    public FollowLineUntilBlock(Context context) {
        this(context, 0);
    }

    public FollowLineUntilBlock(Context context, int mode) {
        super(context, 3, titleIds);

        addParam(new DynamicChoiceValue(BlockDefaults.getFollowLineUntilChoices(context), mode));
    }

    private FollowLineUntilBlock(FollowLineUntilBlock source) {
        super(source);
    }

    /**
     * Offsets 0 to 6 map to the consecutive numbers 61 to 67, so the command is the offset plus
     * 61; for example, choice 4 yields 65. Any other offset yields 0.
     */
    private int getLineCommand() {
        int lineCommand = 0;
        switch (getOffset(1)) {
            case 0:
                lineCommand = 61;
                break;
            case 1:
                lineCommand = 62;
                break;
            case 2:
                lineCommand = 63;
                break;
            case 3:
                lineCommand = 64;
                break;
            case 4:
                lineCommand = 65;
                break;
            case 5:
                lineCommand = 66;
                break;
            case 6:
                lineCommand = 67;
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
        // A zero command means the choice matched nothing, so no template is produced and the text
        // stays empty.
        if (lineCommand > 0) {
            text = generator.formatHardware(34144303, this, lineCommand);
        }
        return text;
    }

    @Override
    protected CompletableTask createCommand(StackController stackController, TurtleBlock turtle) {
        // This uses the same mapping as formatText, so the generated code and the device call
        // follow one choice. An unmatched choice sends 0.
        return turtle.setMode(getLineCommand());
    }

    public FollowLineUntilBlock createCopy() {
        return new FollowLineUntilBlock(this);
    }
}
