/*
 * Implements a control block that turns the robot once on the board, left or right according to a
 * choice parameter. formatText and createAction both read that parameter's offset, where 0 means
 * left. readChild translates choice names from version 1 project files before selecting them, and
 * copies come from the private copy constructor.
 */
package org.sytenia.studio.stack.block.hardware.hamster;

import android.content.Context;

import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataHandler;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.value.DataChoiceVariable;
import org.xmlpull.v1.XmlPullParser;

import school.hamster.android.stack.R;

public final class BoardTurnBlock extends HamsterControlBlock {
    private static final int[] messageIds = new int[] {
            R.string.block_turn_once_on_board
    };

    public BoardTurnBlock(Context context) {
        this(context, 0);
    }

    public BoardTurnBlock(Context context, int initialOffset) {
        super(context, 3, messageIds);

        // The choice list comes from BlockDefaults, and initialOffset selects its starting entry,
        // 0 when the one-argument constructor is used.
        DataChoiceVariable newParamInfo = new DataChoiceVariable(BlockDefaults.getBoardTurnItems(context), initialOffset);

        addParam(newParamInfo);
    }

    private BoardTurnBlock(BoardTurnBlock block) {
        super(block);
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        String result = "";

        // Offsets other than 0 and 1 leave the result as an empty string.
        switch (getOffset(1)) {
            case 0: {
                result = generator.formatHardware(33816591, this);
            }
            break;

            case 1: {
                result = generator.formatHardware(33816592, this);
            }
            break;
        }

        return result;
    }

    @Override
    protected CompletableTask createAction(StackController controller, BaseHardware hardware) {
        // Offset 0 turns left, and every other offset, not only 1, turns right.
        return (getOffset(1) == 0) ? hardware.boardTurnLeft() : hardware.boardTurnRight();
    }

    @Override
    protected void readChild(Context context, XmlPullParser xpp, StackProject version, BlockContainer parent, DataHandler handler) {
        // Any project version other than 1 goes to the inherited reader.
        if (version.getVersion() == 1) {
            // version 1 files stored the old choice names
            String id = xpp.getAttributeValue(null, "value");
            // A missing value attribute leaves the current selection unchanged.
            if (id != null) {
                // Maps "turn left" and "turn right" to "left" and "right". Any other name is
                // passed to selectByValue unchanged.
                if (id.equals("turn left")) {
                    id = "left";
                } else if (id.equals("turn right")) {
                    id = "right";
                }
                // Index 1 is the choice parameter added in the constructor, so the cast depends on
                // that being the first parameter.
                DataChoiceVariable param = (DataChoiceVariable) getParamInfo(1);
                param.selectByValue(id);
            }
        } else {
            super.readChild(context, xpp, version, parent, handler);
        }
    }

    public BoardTurnBlock duplicate() {
        return new BoardTurnBlock(this);
    }
}
