/*
 * Builds a control block that sends a note value and a beat count to the turtle as one device
 * task. Slots are 1 note, 2 octave and 3 beats, where beats is a float picked from a fixed list
 * with minimum 0. The computed note and the slot 3 text feed formatText; the same note and the
 * clamped beat count feed createCommand.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.TurtleBlock;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.BoundChoiceValue;
import org.sytenia.studio.stack.selection.FloatSelection;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class PlayNoteForBeatsBlock extends TurtleControlBlock {
    private static final int[] labelIds = {
        R.string.block_play_note_for_beats1,
        R.string.block_play_note_for_beats2
    };

    public PlayNoteForBeatsBlock(Context context) {
        this(context, 0, 3, 1);
    }

    public PlayNoteForBeatsBlock(Context context, int offset0, int offset1, int offset2) {
        super(context, 5, labelIds);

        addParam(new ArrayChoiceValue(
            BlockDefaults.noteChoices(context), offset0));
        addParam(new ArrayChoiceValue(BlockDefaults.octaveChoices(), offset1));

        // The default beat index 1 selects the second entry of beatChoices.
        BoundChoiceValue f = new BoundChoiceValue(R.string.title_beat, R.string.unit_beats, new FloatSelection(
            BlockDefaults.beatChoices(context)), offset2);
        f.setMin(0);
        
        addParam(f);
    }

    private PlayNoteForBeatsBlock(PlayNoteForBeatsBlock b) {
        super(b);
    }

    private int midiNote() {
        // Same formula as PlayNoteBlock: note 2 with octave 4 gives 2 + 4 + 48 = 54.
        return getOffset(1) + 4 + 12 * getOffset(2);
    }

    @Override
    public Block copy() {
        return copyBlock();
    }

    @Override
    public String formatText(SyntaxGenerator g) {
        String text = null;

        text = getTextAt(3, g);

        return g.formatHardware(34144317, this, midiNote(), new String[] { text });
    }

    @Override
    protected CompletableTask createCommand(StackController controller, TurtleBlock device) {
        CompletableTask task = null;
        float n = 0;
        
        n = getFloatParam(3);
        // Clamped at zero so that a negative beat count never reaches moveWithSpeed.
        if (n < 0) {
            n = 0;
        }

        task = device.moveWithSpeed(midiNote(), n);

        return task;
    }

    @Override
    public void setViewAt(BlockView v, int t) {
        super.setViewAt(v, t);
        // The label depends on slot 3, so labels are rebuilt whenever that slot is set.
        if (t == 3) {
            refreshLabels(v);
        }
    }

    @Override
    public int getLabelIndex(boolean labelOnly) {
        // Gives labelIds[1] when getBooleanParam reports true for slot 3, otherwise labelIds[0].
        return getBooleanParam(3, labelOnly) ? 1 : 0;
    }

    public PlayNoteForBeatsBlock copyBlock() {
        return new PlayNoteForBeatsBlock(this);
    }
}
