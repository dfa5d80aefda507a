/*
 * Drives the robot forward by an amount in centimetres, seconds or pulses, chosen by the unit
 * index at slot 2 (0, 1 and 2). The resolvers label the amount from that index. formatCode picks
 * one of three format ids from it, and createAction picks the matching hardware move. A predicate
 * marks the pulse case for the amount's limit, and setViewAt rewrites the amount when pulses are
 * chosen.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.resolvers.BlockPredicate;
import org.sytenia.studio.stack.resolvers.TitleResolver;
import org.sytenia.studio.stack.resolvers.UnitResolver;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class MoveForwardUnitBlock extends HamsterSControlBlock {

    /**
     * Gives the amount's title from the slot-2 unit: distance, time or pulse for 0, 1 or 2, and 0
     * for any other index.
     */
    private static final TitleResolver titleSource    = new TitleResolver() {

        @Override
        public int getTitleId(final Block source) {
            switch (source.getOffset(2)) {
                case 0:
                    return R.string.title_move_distance;
                case 1:
                    return R.string.title_move_time;
                case 2:
                    return R.string.title_move_pulse;
                default:
                    return 0;
            }
        }
    };

    /**
     * Gives the unit label for the amount from the same index, returning 0 when the index matches
     * no case.
     */
    private static final UnitResolver  unitSource     = new UnitResolver() {

        @Override
        public int resolve(final Block source) {
            switch (source.getOffset(2)) {
                case 0:
                    return R.string.unit_cm;
                case 1:
                    return R.string.unit_secs;
                case 2:
                    return R.string.unit_pulse;
                default:
                    return 0;
            }
        }
    };

    /**
     * Accepts the block unless the pulse unit (index 2) is selected, and is handed to the amount
     * as its limit.
     */
    private static final BlockPredicate                    enabledCondition = new BlockPredicate() {

        @Override
        public boolean accepts(final Block source) {
            return source.getOffset(2) != 2;
        }
    };
    private static final int[]                     labelIds         = {
            R.string.block_move_forward_unit
    };

    /**
     * The default block moves forward 5 centimetres, using unit index 0.
     */
    public MoveForwardUnitBlock(final Context context) {
        this(context, 5.0f, 0);
    }

    /**
     * The addParam order fixes the slots: the amount becomes slot 1 and the unit choice slot 2,
     * and every getter in this class relies on that.
     */
    public MoveForwardUnitBlock(final Context context, final float param1, final int param2) {
        super(context, 3, labelIds);

        final FloatValue p1 = new FloatValue(titleSource, unitSource, param1);
        p1.setMin(0);
        p1.setLimit(enabledCondition);
        addParam(p1);
        // The unit list includes pulses, so param2 may be 0, 1 or 2.
        addParam(new ArrayChoiceValue(BlockDefaults.getMoveUnitsWithPulse(context), param2));
    }

    private MoveForwardUnitBlock(final MoveForwardUnitBlock source) {
        super(source);
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatCode(final SyntaxGenerator syntaxGenerator) {

        // The amount text is shared by all three format ids; an index outside 0..2 returns an
        // empty string.
        final String unit = getTextAt(1, syntaxGenerator);

        switch (getOffset(2)) {
            case 0:
                return syntaxGenerator.formatHardware(34144271, this, unit);
            case 1:
                return syntaxGenerator.formatHardware(34144272, this, unit);
            case 2:
                return syntaxGenerator.formatHardware(34144273, this, unit);
            default:
                return "";
        }
    }

    @Override
    protected CompletableTask createAction(final StackController controller,
            final BaseHardware hardware) {

        final int unit = getOffset(2);

        // Clamps negative amounts to 0, so -1.5 becomes 0 and 4 stays 4.
        float val = getFloatParam(1);
        if (val < 0) {
            val = 0;
        }

        // An unrecognised unit index returns null instead of a task.
        switch (unit) {
            case 0:
                return hardware.moveForwardCm(val);
            case 1:
                return hardware.moveForwardForSecs(val);
            case 2:
                return hardware.moveForwardPulse(val);
            default:
                return null;
        }
    }

    @Override
    public void setViewAt(final BlockView view, final int slot) {

        // Base view handling runs first, and only slot 2 (the unit) gets the extra pulse handling.
        super.setViewAt(view, slot);

        switch (slot) {
            case 2:
                // Picking pulse rewrites the number from p.toInt() and refreshes slot 1's text
                // so the view matches the stored value.
                if (getOffset(slot) == 2) {

                    final FloatValue p = (FloatValue) getParamInfo(1);
                    p.setValue(p.toInt());
                    view.setSlotText(1, p.getText());
                }
                break;
        }
    }

    public MoveForwardUnitBlock duplicate() {
        return new MoveForwardUnitBlock(this);
    }
}
