/*
 * Builds the task for a control block that pauses for a number of beats. It has one beat parameter
 * at index 1. createAction reuses the robot's note player with note 0, and formatText emits code
 * text carrying only the beat text. The beat parameter also picks which of the two labels is
 * shown.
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
import org.sytenia.studio.stack.value.BoundChoiceValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class RestForBeatsBlock extends HamsterControlBlock {

    public RestForBeatsBlock(Context context) {
        // Default beat value is 0, a rest of no length.
        this(context, 0);
    }

    public RestForBeatsBlock(Context context, int beats) {
        super(context, 5, labelIds);
        // Beats are a float chosen from the shared beat choices, with the minimum set to 0.
        BoundChoiceValue beatParam = new BoundChoiceValue(R.string.title_beat, R.string.unit_beats,
                new FloatSelection(BlockDefaults.beatChoices(context)), beats);
        beatParam.setMin(0.0f);
        addParam(beatParam);
    }

    private RestForBeatsBlock(RestForBeatsBlock other) {
        super(other);
    }
    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    protected CompletableTask createAction(StackController controller, BaseHardware robot) {
        float beats = getFloatParam(1);
        // Negative beats are raised to 0, so -2 rests for 0 beats while 1.5 is passed as is.
        if (beats < 0.0f) {
            beats = 0.0f;
        }
        // Note 0 is a rest.
        return robot.playNoteForBeats(0, beats);
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        String beatText = getTextAt(1, generator);
        // Only the beat text is passed; no note number is given to the generator, unlike the
        // note-playing block.
        return generator.formatHardware(33816623, this, new String[]{beatText});
    }

    @Override
    public void setViewAt(BlockView blockView, int paramIndex) {
        super.setViewAt(blockView, paramIndex);
        // Labels depend on parameter 1, so they are refreshed when its view is set.
        if (paramIndex == 1) {
            refreshLabels(blockView);
        }
    }

    @Override
    public int getLabelIndex(boolean small) {
        // A true result from getBooleanParam on parameter 1 picks the second label, otherwise the
        // first.
        return getBooleanParam(1, small) ? 1 : 0;
    }

    public RestForBeatsBlock duplicate() {
        return new RestForBeatsBlock(this);
    }
    
    private static final int[] labelIds = { R.string.block_rest_for_beats1, R.string.block_rest_for_beats2 };
}
