/*
 * Boolean reporter block with no user-editable value. It answers from a single hardware query and
 * reports false when no Albert school hardware is connected.
 */
package org.sytenia.studio.stack.block.hardware.albert.school;

import android.content.Context;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertSchoolHardware;

import school.hamster.android.stack.R;

public final class HandFoundBlock extends AlbertSchoolBooleanDataBlock {
    private static final int[] labelIds = { R.string.block_hand_found };

    public HandFoundBlock(Context context) {
        super(context, 7, labelIds);
        int port3 = 3;
        addIntParam(port3, R.drawable.ic_block_hand_white);
    }

    private HandFoundBlock(HandFoundBlock b) {
        super(b);
    }

    @Override
    protected boolean readBoolean() {
        AlbertSchoolHardware albert = getAlbertHardware();
        // Without hardware the block reports false instead of failing.
        if (albert == null) {
            return false;
        }
        return albert.isMoving();
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    public HandFoundBlock createCopy() {
        return new HandFoundBlock(this);
    }

    @Override
    public String formatText(SyntaxGenerator syntax) {
        return syntax.formatHardware(33816589, this);
    }

    /**
     * Both duplicate and copy build a new instance through the copy constructor, typed as
     * DataBlock or Block respectively.
     */
    @Override
    public DataBlock duplicate() {
        return createCopy();
    }
}
