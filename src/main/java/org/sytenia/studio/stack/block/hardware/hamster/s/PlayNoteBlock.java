/*
 * Block that plays one note on the attached hardware, built from two choice parameters: a note and
 * an octave. noteValue() combines their offsets into one number, and both formatText and canLeave
 * use it, so the generated text and the played note stay in step.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.value.ArrayChoiceValue;

import school.hamster.android.stack.R;

public final class PlayNoteBlock extends HamsterSBrickBlock {
    private static final int[] labelIds = new int[] {R.string.block_hardware_play_note};

    public PlayNoteBlock(Context context) {
        this(context, 0, 3);
    }

    public PlayNoteBlock(Context context, int note, int scale) {
        super(context, 5, labelIds);

        addParam(new ArrayChoiceValue(BlockDefaults.noteChoices(context), note));
        addParam(new ArrayChoiceValue(BlockDefaults.octaveChoices(), scale));
    }

    private PlayNoteBlock(PlayNoteBlock src) {
        super(src);
    }

    private int noteValue() {
        // Four is added to the note offset and each octave step adds 12, so offsets 0 and 3 give 4
        // + 36 = 40, and offsets 11 and 3 give 15 + 36 = 51.
        return (getOffset(1) + 4) + (getOffset(2) * 12);
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatText(SyntaxGenerator g) {
        return g.formatHardware(34144316, this, noteValue(), new String[0]);
    }

    @Override
    public boolean canLeave(StackController controller) {
        // Without an attached sensor nothing is played, but the method still returns true.
        BaseHardware sensor = getSensor();
        if (sensor != null) {
            sensor.playNote(noteValue());
        }
        return true;
    }

    public PlayNoteBlock duplicate() {
        return new PlayNoteBlock(this);
    }
}
