/*
 * Turns a pitch choice and an octave choice into one note index and gives it to the hardware
 * counter when the block is left. The code generator gets the same index, so generated code and
 * live execution use the same note. With no hardware connected, nothing is sent, and the block
 * still lets execution move on.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;
import org.sytenia.studio.stack.value.ArrayChoiceValue;

import school.hamster.android.stack.R;

/** Plays a note of the fixed scale once. */
public final class PlayNoteBlock extends UoAlbertBrickBlock {

    private static final int[] stringIds = new int[] {
        R.string.block_hardware_play_note
    };

    public PlayNoteBlock(Context context, final int pitch, final int octave) {
        super(context, 5, stringIds);
        addParam(new ArrayChoiceValue(BlockDefaults.notePitches(context), pitch));
        addParam(new ArrayChoiceValue(BlockDefaults.octaves(), octave));
    }

    public PlayNoteBlock(Context context) {
        this(context, 0, 3);
    }

    private PlayNoteBlock(PlayNoteBlock other) {
        super(other);
    }

    /**
     * Combines the two choice offsets with twelve steps per octave on a base of 4; offsets 0 and 3
     * give 4 + 0 + 36 = 40.
     */
    private int getNoteIndex() {
        return 4 + getOffset(1) + getOffset(2) * 12;
    }

    @Override
    public PlayNoteBlock copy() {
        return new PlayNoteBlock(this);
    }

    @Override
    public String formatCode(SyntaxGenerator formatter) {
        return formatter.formatHardware(34144316, this, getNoteIndex(), new String[0]);
    }

    @Override
    public boolean canLeave(final StackController blockController) {
        final AlbertUoHardware hardware = getHardware();
        if(hardware != null) {
            final int command = getNoteIndex();
            hardware.setCounter(command);
        }

        // Returns true whether or not a note was sent, so the stack never stops at this block.
        return true;
    }

}
