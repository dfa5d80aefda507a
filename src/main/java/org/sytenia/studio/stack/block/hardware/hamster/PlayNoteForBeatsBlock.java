/*
 * Builds the runnable task for a control block that plays one note for a number of beats.
 * Parameters sit at index 1 (note choice), 2 (octave choice) and 3 (beat count). createAction
 * reads them when the block runs and asks the robot for a playNoteForBeats task. formatText turns
 * the same values into generated code text. The beat parameter also decides which of the two label
 * strings is shown.
 */
package org.sytenia.studio.stack.block.hardware.hamster;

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

public final class PlayNoteForBeatsBlock extends HamsterControlBlock {

    public PlayNoteForBeatsBlock(Context context) {
        // Defaults are note choice 0, octave choice 3 and beat value 1.
        this(context, 0, 3, 1);
    }

    public PlayNoteForBeatsBlock(Context context, int note, int octave, int beats) {
        super(context, 5, labelIds);
        addParam(new ArrayChoiceValue(BlockDefaults.noteChoices(context), note));
        addParam(new ArrayChoiceValue(BlockDefaults.octaveChoices(), octave));
        // The beat count is a float picked from the shared beat choices, held in a bounded choice
        // value whose minimum is set to 0 just below.
        BoundChoiceValue beatParam = new BoundChoiceValue(R.string.title_beat, R.string.unit_beats, new FloatSelection(BlockDefaults.beatChoices(context)),
                beats);
        beatParam.setMin(0.0F);
        addParam(beatParam);
    }

    private PlayNoteForBeatsBlock(PlayNoteForBeatsBlock other) {
        super(other);
    }
    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    protected CompletableTask createAction(StackController controller, BaseHardware robot) {
        float beats = getFloatParam(3);
        // A negative beat count is raised to 0 before it reaches the robot, so -1.5 becomes 0 and
        // 2.5 passes unchanged.
        if (beats < 0.0f) {
            beats = 0.0f;
        }
        return robot.playNoteForBeats(noteValue(), beats);
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        String beatText = getTextAt(3, generator);
        // The note goes to the generator as a number and the beat count as its text from parameter
        // 3, so generated code and execution use the same noteValue formula.
        return generator.formatHardware(33816622, this, noteValue(), new String[]{beatText});
    }

    @Override
    public void setViewAt(BlockView blockView, int paramIndex) {
        super.setViewAt(blockView, paramIndex);
        // The label index is read from parameter 3, so labels are refreshed whenever that
        // parameter's view is set.
        if (paramIndex == 3) {
            refreshLabels(blockView);
        }
    }

    @Override
    public int getLabelIndex(boolean small) {
        // Label index 1 selects the second entry of labelIds; any false result selects the first.
        return getBooleanParam(3, small) ? 1 : 0;
    }

    // Note number from the chosen note (offset by 4) and octave (12 notes each).
    private int noteValue() {
        // Example: note choice 11 in the default octave choice 3 gives 11 + 4 + 36 = 51.
        return getOffset(1) + 4 + (getOffset(2) * 12);
    }

    public PlayNoteForBeatsBlock duplicate() {
        return new PlayNoteForBeatsBlock(this);
    }
    
    private static final int[] labelIds = { R.string.block_play_note_for_beats1, R.string.block_play_note_for_beats2 };
}
