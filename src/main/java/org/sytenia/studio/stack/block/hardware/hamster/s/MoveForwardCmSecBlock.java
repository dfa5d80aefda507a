/*
 * Drives the robot forward by a distance or a duration, chosen by a two-entry unit choice where
 * index 0 is centimetres and 1 is seconds. The unit index at slot 2 drives three things: the
 * resolvers that label the amount, the format id picked in formatCode, and the hardware method
 * picked in createAction. The amount has a minimum of 0, and the block has no view hook for the
 * unit slot.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.resolvers.TitleResolver;
import org.sytenia.studio.stack.resolvers.UnitResolver;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.CompletableTask;

import school.hamster.android.stack.R;

public final class MoveForwardCmSecBlock extends HamsterSControlBlock {

    /**
     * Gives the amount's title from the unit index: distance for 0, time for 1, and 0 for anything
     * else.
     */
    private static final TitleResolver titleSource = new TitleResolver() {

        @Override
        public int getTitleId(final Block source) {
            switch (source.getOffset(2)) {
                case 0:
                    return R.string.title_move_distance;
                case 1:
                    return R.string.title_move_time;
                default:
                    return 0;
            }
        }
    };

    /**
     * Gives the unit label beside the amount: centimetres for index 0, seconds for 1, and 0
     * otherwise.
     */
    private static final UnitResolver unitSource = new UnitResolver() {

        @Override
        public int resolve(final Block source) {
            switch (source.getOffset(2)) {
                case 0:
                    return R.string.unit_cm;
                case 1:
                    return R.string.unit_secs;
                default:
                    return 0;
            }
        }
    };
    private static final int[] labelIds = {
            R.string.block_move_forward_unit
    };

    /**
     * Starts at 5 centimetres, that is, an amount of 5 with unit index 0.
     */
    public MoveForwardCmSecBlock(final Context context) {
        this(context, 5.0f, 0);
    }

    /**
     * The amount is added first and the unit choice second, which is why the amount is read from
     * slot 1 and the unit from slot 2.
     */
    public MoveForwardCmSecBlock(final Context context, final float param1, final int param2) {
        super(context, 3, labelIds);

        final FloatValue p1 = new FloatValue(titleSource, unitSource, param1);
        p1.setMin(0);
        addParam(p1);
        // Its items come from BlockDefaults.getMoveUnitItems; only indexes 0 and 1 have matching
        // branches in formatCode and createAction.
        addParam(new ArrayChoiceValue(BlockDefaults.getMoveUnitItems(context), param2));
    }

    private MoveForwardCmSecBlock(final MoveForwardCmSecBlock source) {
        super(source);
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatCode(final SyntaxGenerator syntaxGenerator) {

        // Only two format ids exist here, so an index other than 0 or 1 gives an empty string.
        final String unit = getTextAt(1, syntaxGenerator);

        switch (getOffset(2)) {
            case 0:
                return syntaxGenerator.formatHardware(34144271, this, unit);
            case 1:
                return syntaxGenerator.formatHardware(34144272, this, unit);
            default:
                return "";
        }
    }

    @Override
    protected CompletableTask createAction(final StackController controller,
            final BaseHardware hardware) {

        final int unit = getOffset(2);

        // Negative amounts are clamped to 0, so an entry of -2 seconds runs as 0 seconds.
        float val = getFloatParam(1);
        if (val < 0) {
            val = 0;
        }

        // Centimetres go to moveForwardCm and seconds to moveForwardForSecs; an unknown unit index
        // yields null instead of a task.
        switch (unit) {
            case 0:
                return hardware.moveForwardCm(val);
            case 1:
                return hardware.moveForwardForSecs(val);
            default:
                return null;
        }
    }

    public MoveForwardCmSecBlock duplicate() {
        return new MoveForwardCmSecBlock(this);
    }
}
