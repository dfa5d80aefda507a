/*
 * Sets a value on the turtle device that is computed from a note choice and an octave choice;
 * formatText writes that value into generated code, and canLeave sends it to setSpeedLevel when
 * the block is left.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.TurtleBlock;
import org.sytenia.studio.stack.value.ArrayChoiceValue;

import school.hamster.android.stack.R;

public final class PlayNoteBlock extends TurtleBrickBlock {
    private static final int[] labelIds = { R.string.block_hardware_play_note };

    public PlayNoteBlock(Context context) {
        this(context, 0, 3);
    }

    public PlayNoteBlock(Context context, int offset, int delayed) {
        super(context, 5, labelIds);

        addParam(new ArrayChoiceValue(
            BlockDefaults.noteChoices(context), offset));
        addParam(new ArrayChoiceValue(BlockDefaults.octaveChoices(), delayed));
    }

    private PlayNoteBlock(PlayNoteBlock b) {
        super(b);
    }

    /**
     * Note index plus 4 plus 12 per octave index; the defaults (note 0, octave 3) give 0 + 4 + 36
     * = 40.
     */
    private int midiNote() {
        return getOffset(1) + 4 + 12 * getOffset(2);
    }

    @Override
    public Block copy() {
        return copyBlock();
    }

    @Override
    public String formatText(SyntaxGenerator g) {
        return g.formatHardware(34144316, this, midiNote(), new String[0]);
    }

    @Override
    public boolean canLeave(StackController controller) {
        // With no device attached nothing is sent, yet the block still reports that it can be
        // left.
        TurtleBlock device = getTurtleDevice();
        if (device != null) {
            device.setSpeedLevel(midiNote());
        }
        return true;
    }

    public PlayNoteBlock copyBlock() {
        return new PlayNoteBlock(this);
    }
}
