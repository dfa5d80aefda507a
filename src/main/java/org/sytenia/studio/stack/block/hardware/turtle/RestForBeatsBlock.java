/*
 * Builds a control block with a single beat-count slot whose device task is moveWithSpeed with a
 * note value of 0, the same call PlayNoteForBeatsBlock makes with the note fixed at 0. Slot 1
 * holds a float chosen from the beat list with minimum 0. Its text feeds formatText, and it also
 * decides which of the two labels is shown.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.TurtleBlock;
import org.sytenia.studio.stack.value.BoundChoiceValue;
import org.sytenia.studio.stack.selection.FloatSelection;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class RestForBeatsBlock extends TurtleControlBlock {
    private static final int[] labelIds = {
        R.string.block_rest_for_beats1,
        R.string.block_rest_for_beats2
    };

    public RestForBeatsBlock(Context context) {
        // The default beat index 0 selects the first entry of beatChoices.
        this(context, 0);
    }

    public RestForBeatsBlock(Context context, int offset1) {
        super(context, 5, labelIds);

        BoundChoiceValue f = new BoundChoiceValue(R.string.title_beat, R.string.unit_beats, new FloatSelection(
            BlockDefaults.beatChoices(context)), offset1);
        f.setMin(0);
        
        addParam(f);
    }

    private RestForBeatsBlock(RestForBeatsBlock b) {
        super(b);
    }

    @Override
    public Block copy() {
        return copyBlock();
    }

    @Override
    public String formatText(SyntaxGenerator g) {
        String text = null;

        text = getTextAt(1, g);

        return g.formatHardware(34144318, this, new String[] { text });
    }

    @Override
    protected CompletableTask createCommand(StackController controller, TurtleBlock device) {
        CompletableTask task = null;
        float n = 0;
        
        n = getFloatParam(1);
        // Negative beat counts become 0 before they reach the device.
        if (n < 0) {
            n = 0;
        }

        task = device.moveWithSpeed(0, n);

        return task;
    }

    @Override
    public void setViewAt(BlockView v, int t) {
        super.setViewAt(v, t);
        // Labels are rebuilt whenever slot 1 changes, since getLabelIndex depends on it.
        if (t == 1) {
            refreshLabels(v);
        }
    }

    @Override
    public int getLabelIndex(boolean labelOnly) {
        // Gives labelIds[1] when getBooleanParam reports true for slot 1, otherwise labelIds[0].
        return getBooleanParam(1, labelOnly) ? 1 : 0;
    }

    public RestForBeatsBlock copyBlock() {
        return new RestForBeatsBlock(this);
    }
}
