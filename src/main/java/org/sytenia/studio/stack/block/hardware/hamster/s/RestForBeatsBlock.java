/*
 * Block that waits for a number of beats by returning a playNoteForBeats task with note value 0.
 * Its one parameter holds the beat count with a lower bound of 0, and the label switches between
 * two strings depending on that parameter.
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
import org.sytenia.studio.stack.value.BoundChoiceValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class RestForBeatsBlock extends HamsterSControlBlock {
    private static final int[] labelIds = new int[] {R.string.block_rest_for_beats1, R.string.block_rest_for_beats2};

    public RestForBeatsBlock(Context context) {
        this(context, 0);
    }

    public RestForBeatsBlock(Context context, int duration) {
        super(context, 5, labelIds);

        // Parameter 1 draws its choices from BlockDefaults.beatChoices, and createAction enforces
        // the same floor of 0.
        BoundChoiceValue threshold = new BoundChoiceValue(R.string.title_beat, R.string.unit_beats, new FloatSelection(BlockDefaults.beatChoices(context)), duration);
        threshold.setMin(0.0f);
        addParam(threshold);
    }

    private RestForBeatsBlock(RestForBeatsBlock src) {
        super(src);
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatText(SyntaxGenerator g) {
        // The beat count as rendered by the generator is the only extra text argument.
        String seconds = getTextAt(1, g);
        return g.formatHardware(34144318, this, new String[]{seconds});
    }

    @Override
    protected CompletableTask createAction(StackController controller, BaseHardware sensor) {
        float seconds = getFloatParam(1);
        // A negative value such as -2 becomes 0, the same floor that is set on the parameter.
        if (seconds < 0.0f) {
            seconds = 0.0f;
        }
        // Note value 0 is passed in place of a computed note, so only the duration comes from the
        // parameter.
        return sensor.playNoteForBeats(0, seconds);
    }

    @Override
    public void setViewAt(BlockView v, int position) {
        super.setViewAt(v, position);

        // getLabelIndex depends only on parameter 1, so labels are refreshed only when that
        // position's view is set.
        if (position == 1) {
            refreshLabels(v);
        }
    }

    @Override
    public int getLabelIndex(boolean adjusted) {
        // Picks the second label when parameter 1 reads as true, and the first otherwise.
        return getBooleanParam(1, adjusted) ? 1 : 0;
    }

    public RestForBeatsBlock duplicate() {
        return new RestForBeatsBlock(this);
    }
}
