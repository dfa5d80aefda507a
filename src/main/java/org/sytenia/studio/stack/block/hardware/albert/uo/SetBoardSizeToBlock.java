/*
 * Sets the board's two sizes on the hardware from two numeric parameters. Each value is picked
 * from the board size list and bounded to 1..40000. The bounds are set on the parameter values and
 * applied again in canLeave before setLimits is called, so the hardware only receives values in
 * that range. Generated code gets the texts of both parameters. The label string is chosen from
 * the second parameter.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;
import org.sytenia.studio.stack.value.SelectedNumberVariable;
import org.sytenia.studio.stack.selection.IntSelection;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

/** Sets the board size. */
public final class SetBoardSizeToBlock extends UoAlbertBrickBlock {

    private static final int[] stringIds = new int[] {
        R.string.block_set_board_size_to1,
        R.string.block_set_board_size_to2
    };

    public SetBoardSizeToBlock(Context context, final int cells, final int border) {
        super(context, 3, stringIds);

        final SelectedNumberVariable cellsValue = new SelectedNumberVariable(
            R.string.title_board_width, 0,
            new IntSelection(BlockDefaults.boardSizes()), cells);
        cellsValue.setMinimum(1);
        cellsValue.setMaximum(40000);
        addParam(cellsValue);

        final SelectedNumberVariable borderValue = new SelectedNumberVariable(
            R.string.title_board_height, 0,
            new IntSelection(BlockDefaults.boardSizes()), border);
        borderValue.setMinimum(1);
        borderValue.setMaximum(40000);
        addParam(borderValue);
    }

    public SetBoardSizeToBlock(Context context) {
        // The defaults 3 and 2 are the initial values of the two size variables.
        this(context, 3, 2);
    }

    private SetBoardSizeToBlock(SetBoardSizeToBlock other) {
        super(other);
    }

    @Override
    public SetBoardSizeToBlock copy() {
        return new SetBoardSizeToBlock(this);
    }

    @Override
    public String formatCode(SyntaxGenerator formatter) {
        return formatter.formatHardware(33816602, this, new String[] {getTextAt(1, formatter), getTextAt(2, formatter)});
    }

    @Override
    public void setViewAt(BlockView view, int index) {
        super.setViewAt(view, index);
        if(index != 2)
            return;
        // Only the second size's view triggers a label refresh, because getLabelIndex reads
        // parameter 2.
        refreshLabels(view);
    }

    @Override
    public int getLabelIndex(boolean receivable) {
        return getRoParticleParam(2, receivable);
    }

    @Override
    public boolean canLeave(final StackController blockController) {
        final AlbertUoHardware hardware = getHardware();
        if(hardware != null) {
            int countX = getIntParamValue(1);
            // Clamps to 1..40000: 0 becomes 1, and 50000 becomes 40000.
            if (countX < 1)
                countX = 1;
            else if (countX > 40000)
                countX = 40000;

            int countY = getIntParamValue(2);
            // The second size gets the same clamp, so both arguments to setLimits stay within
            // 1..40000.
            if (countY < 1)
                countY = 1;
            else if (countY > 40000)
                countY = 40000;

            hardware.setLimits(countX, countY);
        }

        return true;
    }

}
