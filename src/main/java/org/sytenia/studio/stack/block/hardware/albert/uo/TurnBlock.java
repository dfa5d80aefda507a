/*
 * A control block that turns the device left or right, using an angle and a speed read from the
 * AlbertUoHardware itself. Its only parameter is the direction. createControl starts the turn, and
 * the base class keeps polling the returned task until it completes.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.value.DataChoiceVariable;

import school.hamster.android.stack.R;

public final class TurnBlock extends UoAlbertControlBlock {
    private static final int[] blockIds = {R.string.block_turn};

    public TurnBlock(Context context) {
        this(context, 0);
    }

    public TurnBlock(Context context, int direction) {
        super(context, 3, blockIds);
        addParam(new DataChoiceVariable(BlockDefaults.getTurnDirections(context), direction));
    }

    private TurnBlock(TurnBlock origin) {
        super(origin);
    }

    @Override
    public final Block copy() {
        return copyBlock();
    }

    @Override
    public final String formatText(SyntaxGenerator gen) {
        // Directions 0 and 1 each select their own hardware format; any other direction gives
        // empty text.
        switch (getOffset(1)) {
            case 0:
                return gen.formatHardware(34144269, this);
            case 1:
                return gen.formatHardware(34144270, this);
            default:
                return "";
        }
    }

    @Override
    protected final CompletableTask createControl(StackController ctrl, AlbertUoHardware hardware) {
        // Both values are read from the device when the block starts, so the values current at
        // that moment are the ones used.
        final float velocity = hardware.getSpeedC();
        final float angle = hardware.getLimitD();
        final int direction = getOffset(1);
        // Only direction 0 turns left; every other value turns right.
        return (direction == 0) ? hardware.startTurnLeftDeg(angle, velocity) : hardware.startTurnRightDeg(angle, velocity);
    }

    public TurnBlock copyBlock() {
        return new TurnBlock(this);
    }
}
