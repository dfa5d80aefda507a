/*
 * Block that plays a note for a number of beats and hands the playback back as a CompletableTask
 * from createAction. Parameters 1 and 2 pick the note and the octave, and parameter 3 holds the
 * beat count with a lower bound of 0. noteValue() merges the first two for both the generated text
 * and the hardware call. The label switches between two strings depending on parameter 3, and it
 * is refreshed whenever that parameter's view is set.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.selection.FloatSelection;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.BoundChoiceValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class PlayNoteForBeatsBlock extends HamsterSControlBlock {
    private static final int[] labelIds = new int[] {R.string.block_play_note_for_beats1, R.string.block_play_note_for_beats2};

    public PlayNoteForBeatsBlock(Context context) {
        this(context, 0, 3, 1);
    }

    public PlayNoteForBeatsBlock(Context context, int note, int scale, int beats) {
        super(context, 5, labelIds);

        addParam(new ArrayChoiceValue(BlockDefaults.noteChoices(context), note));
        addParam(new ArrayChoiceValue(BlockDefaults.octaveChoices(), scale));
        // The beat parameter draws its choices from BlockDefaults.beatChoices, and its lower bound
        // of 0 is enforced again in createAction.
        BoundChoiceValue threshold = new BoundChoiceValue(R.string.title_beat, R.string.unit_beats, new FloatSelection(BlockDefaults.beatChoices(context)), beats);
        threshold.setMin(0.0f);
        addParam(threshold);
    }

    private PlayNoteForBeatsBlock(PlayNoteForBeatsBlock src) {
        super(src);
    }

    private int noteValue() {
        // Note offset plus 4, plus 12 per octave step, so offsets 2 and 4 give 6 + 48 = 54.
        return (getOffset(1) + 4) + (getOffset(2) * 12);
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatText(SyntaxGenerator g) {
        // The beat count as rendered by the generator is the only extra text argument.
        String seconds = getTextAt(3, g);
        return g.formatHardware(34144317, this, noteValue(), new String[]{seconds});
    }

    @Override
    protected CompletableTask createAction(StackController controller, BaseHardware sensor) {
        float seconds = getFloatParam(3);
        // A negative beat count such as -0.5 is raised to 0 before the task is created.
        if (seconds < 0.0f) {
            seconds = 0.0f;
        }
        return sensor.playNoteForBeats(noteValue(), seconds);
    }

    @Override
    public void setViewAt(BlockView v, int position) {
        super.setViewAt(v, position);
        // getLabelIndex reads only parameter 3, so labels need refreshing only when that
        // position's view is set.
        if (position == 3) {
            refreshLabels(v);
        }
    }

    @Override
    public int getLabelIndex(boolean adjusted) {
        // Picks the second of the two labels when parameter 3 reads as true, and the first
        // otherwise.
        return getBooleanParam(3, adjusted) ? 1 : 0;
    }

    public PlayNoteForBeatsBlock duplicate() {
        return new PlayNoteForBeatsBlock(this);
    }
}
