/*
 * Rests for a number of beats by starting a timed hardware task with note index 0, using the beats
 * value as the duration. That task is returned as the block's control task. The beats value is the
 * only parameter, at index 1. It also decides which of the two label strings is shown, so views
 * for that index refresh the labels.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;
import org.sytenia.studio.stack.value.BoundChoiceValue;
import org.sytenia.studio.stack.selection.FloatSelection;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

/** Rests for a number of beats. */
public final class RestForBeatsBlock extends UoAlbertControlBlock {

    private static final int[] stringIds = new int[] {
        R.string.block_rest_for_beats1,
        R.string.block_rest_for_beats2
    };

    public RestForBeatsBlock(Context context, final int duration) {
        super(context, 5, stringIds);

        final BoundChoiceValue durationValue = new BoundChoiceValue(
            R.string.title_beat, R.string.unit_beats,
            new FloatSelection(BlockDefaults.beatCounts(context)), duration);
        // The beats value has a minimum of zero here, and createControl also clamps negative beats
        // to 0 at run time.
        durationValue.setMin(0.0f);
        addParam(durationValue);
    }

    public RestForBeatsBlock(Context context) {
        this(context, 0);
    }

    private RestForBeatsBlock(RestForBeatsBlock other) {
        super(other);
    }

    @Override
    public RestForBeatsBlock copy() {
        return new RestForBeatsBlock(this);
    }

    @Override
    public String formatCode(SyntaxGenerator formatter) {
        return formatter.formatHardware(34144318, this, new String[] {getTextAt(1, formatter)});
    }

    @Override
    protected CompletableTask createControl(final StackController blockController, AlbertUoHardware hardware) {
        final float duration = getFloatParam(1);
        // The rest uses index 0, while note blocks build their indices on a base of 4. This keeps
        // the rest apart from a note with offsets 0 and 0, which maps to 4. Negative durations are
        // sent as 0.
        return hardware.startTimed(0,
            duration < 0 ? 0 : duration);
    }

    @Override
    public void setViewAt(BlockView view, int index) {
        super.setViewAt(view, index);
        if(index != 1)
            return;
        refreshLabels(view);
    }

    @Override
    public int getLabelIndex(boolean receivable) {
        return getBooleanParam(1, receivable) ? 1 : 0;
    }

}
