/*
 * Plays a note for a number of beats. The pitch and octave choices become a note index in the same
 * way as in the single-note block, and a beats parameter supplies the duration. At run time the
 * index and the duration go to the hardware's timed start, and the resulting task is returned as
 * this block's control task. Generated code gets the beats text along with the index. The block's
 * label switches between its two strings based on the beats parameter.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.BoundChoiceValue;
import org.sytenia.studio.stack.selection.FloatSelection;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

/** Plays a note of the fixed scale for a number of beats. */
public final class PlayNoteForBeatsBlock extends UoAlbertControlBlock {

    private static final int[] stringIds = new int[] {
        R.string.block_play_note_for_beats1,
        R.string.block_play_note_for_beats2
    };

    public PlayNoteForBeatsBlock(Context context) {
        this(context, 0, 3, 1);
    }

    public PlayNoteForBeatsBlock(Context context, final int pitch, final int octave, final int duration) {
        super(context, 5, stringIds);

        addParam(new ArrayChoiceValue(BlockDefaults.notePitches(context), pitch));
        addParam(new ArrayChoiceValue(BlockDefaults.octaves(), octave));

        final BoundChoiceValue durationValue = new BoundChoiceValue(
            R.string.title_beat, R.string.unit_beats,
            new FloatSelection(BlockDefaults.beatCounts(context)), duration);
        // The beats value has a minimum of zero, and createControl also clamps negative durations
        // to 0.
        durationValue.setMin(0.0f);
        addParam(durationValue);
    }

    private PlayNoteForBeatsBlock(PlayNoteForBeatsBlock other) {
        super(other);
    }

    /**
     * Twelve steps per octave on a base of 4: pitch offset 2 and octave offset 1 give 4 + 2 + 12 =
     * 18.
     */
    private int getNoteIndex() {
        return 4 + getOffset(1) + getOffset(2) * 12;
    }

    @Override
    public PlayNoteForBeatsBlock copy() {
        return new PlayNoteForBeatsBlock(this);
    }

    @Override
    public String formatCode(SyntaxGenerator formatter) {
        final String duration = getTextAt(3, formatter);
        return formatter.formatHardware(34144317, this, getNoteIndex(), new String[] {duration});
    }

    @Override
    protected CompletableTask createControl(final StackController blockController, AlbertUoHardware hardware) {
        // A duration of -0.5 is sent as 0; a positive value passes unchanged.
        final float duration = getFloatParam(3);
        return hardware.startTimed(getNoteIndex(),
            duration < 0 ? 0 : duration);
    }

    @Override
    public void setViewAt(BlockView view, int index) {
        super.setViewAt(view, index);
        // Only the beats parameter at index 3 affects the label, so views for other indices skip
        // the refresh.
        if(index != 3)
            return;
        refreshLabels(view);
    }

    @Override
    public int getLabelIndex(boolean receivable) {
        return getBooleanParam(3, receivable) ? 1 : 0;
    }

}
