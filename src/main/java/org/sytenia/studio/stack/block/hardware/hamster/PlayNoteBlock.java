/*
 * Plays one note on the attached robot at the moment execution leaves this brick block. The note
 * and octave choice parameters are added in that order, so they are read back through getOffset at
 * indices 1 and 2. noteValue combines the two into one note number, which canLeave hands to the
 * robot's playNote. Copies go through the private copy constructor via duplicate.
 */
package org.sytenia.studio.stack.block.hardware.hamster;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.value.ArrayChoiceValue;

import school.hamster.android.stack.R;

public final class PlayNoteBlock extends HamsterBrickBlock {
    public PlayNoteBlock(Context context) {
        // Defaults are note choice 0 and octave choice 3, which noteValue turns into 0 + 4 + 3 *
        // 12 = 40.
        this(context, 0, 3);
    }

    public PlayNoteBlock(Context context, int note, int octave) {
        super(context, 5, labelIds);
        addParam(new ArrayChoiceValue(BlockDefaults.noteChoices(context), note));
        addParam(new ArrayChoiceValue(BlockDefaults.octaveChoices(), octave));
    }

    private PlayNoteBlock(PlayNoteBlock other) {
        // Builds the copy through the superclass copy constructor; duplicate is its only caller
        // here.
        super(other);
    }
    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        return "";
    }

    @Override
    public boolean canLeave(StackController controller) {
        BaseHardware hardware = getRobot();
        // With no robot attached nothing is played, but the method still returns true, so the
        // stack moves on either way.
        if (hardware != null) {
            hardware.playNote(noteValue());
        }
        return true;
    }

    // Note number from the chosen note (offset by 4) and octave (12 notes each).
    private int noteValue() {
        // Example: note choice 7 in octave choice 2 gives 7 + 4 + 24 = 35.
        return getOffset(1) + 4 + (getOffset(2) * 12);
    }

    public PlayNoteBlock duplicate() {
        return new PlayNoteBlock(this);
    }
    
    private static final int[] labelIds = { R.string.block_hardware_play_note };
}
