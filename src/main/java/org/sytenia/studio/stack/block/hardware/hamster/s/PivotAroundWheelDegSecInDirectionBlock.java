/*
 * Pivots the robot around its left or right wheel by degrees or seconds, and a direction choice
 * can reverse it. The slots are the wheel (1), the amount (2), the unit (3) and the direction (4).
 * formatCode builds code text and createAction builds the hardware task; both read the unit at
 * slot 3 and the wheel at slot 1 and negate the amount for direction 1. Only two units exist, so
 * there is no pulse limit or view hook.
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

public final class PivotAroundWheelDegSecInDirectionBlock extends HamsterSControlBlock {

    /**
     * Gives the amount's title from the unit at slot 3: angle for 0, time for 1, and 0 otherwise.
     */
    private static final TitleResolver titleSource = new TitleResolver() {

        @Override
        public int getTitleId(final Block source) {
            switch (source.getOffset(3)) {
                case 0:
                    return R.string.title_turn_angle;
                case 1:
                    return R.string.title_turn_time;
                default:
                    return 0;
            }
        }
    };

    /**
     * Gives the amount's unit label: degrees for 0, seconds for 1, and 0 otherwise.
     */
    private static final UnitResolver unitSource = new UnitResolver() {

        @Override
        public int resolve(final Block source) {
            switch (source.getOffset(3)) {
                case 0:
                    return R.string.unit_degree;
                case 1:
                    return R.string.unit_secs;
                default:
                    return 0;
            }
        }
    };
    private static final int[] labelIds = {
            R.string.block_pivot_around_wheel_unit_in_direction
    };

    /**
     * Starts at wheel index 0 with 90 degrees and direction index 0.
     */
    public PivotAroundWheelDegSecInDirectionBlock(final Context context) {
        this(context, 0, 90f, 0, 0);
    }

    /**
     * Wheel choices come from getPivotWheels and units from getTurnUnits. Only unit indexes 0 and
     * 1 have branches in formatCode and createAction.
     */
    public PivotAroundWheelDegSecInDirectionBlock(final Context context,
            final int param1,
            final float param2,
            final int param3,
            final int param4) {
        super(context, 3, labelIds);
        addParam(new ArrayChoiceValue(BlockDefaults.getPivotWheels(context), param1));
        final FloatValue p2 = new FloatValue(titleSource, unitSource, param2);
        p2.setMin(0);
        addParam(p2);
        addParam(new ArrayChoiceValue(BlockDefaults.getTurnUnits(context), param3));
        addParam(new ArrayChoiceValue(BlockDefaults.directionChoices(context), param4));
    }

    private PivotAroundWheelDegSecInDirectionBlock(final PivotAroundWheelDegSecInDirectionBlock source) {
        super(source);
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatCode(final SyntaxGenerator syntaxGenerator) {

        // A direction of 1 prefixes the amount text with a minus sign, turning 90 into -90.
        String turn = getTextAt(2, syntaxGenerator);
        final int dir = getOffset(1);
        final int type = getOffset(3);
        final int rel = getOffset(4);

        if (rel == 1) {
            turn = "-" + turn;
        }

        // Wheel index 0 picks the first format id of each pair and any other index the second;
        // units other than 0 and 1 yield an empty string.
        switch (type) {
            case 0:
                return (dir == 0) ? syntaxGenerator.formatHardware(34144289, this, turn) : syntaxGenerator.formatHardware(34144290, this,
                        turn);
            case 1:
                return (dir == 0) ? syntaxGenerator.formatHardware(34144291, this, turn) : syntaxGenerator.formatHardware(34144292, this,
                        turn);
            default:
                return "";
        }
    }

    @Override
    protected CompletableTask createAction(final StackController controller,
            final BaseHardware hardware) {

        final int dir = getOffset(1);
        final int unit = getOffset(3);

        // Negative amounts are clamped to 0 first and only then negated for direction 1, so 45
        // becomes -45 and a negative entry becomes 0.
        float val = getFloatParam(2);
        if (val < 0) {
            val = 0;
        }

        final int rel = getOffset(4);

        if (rel == 1) {
            val = -val;
        }

        // Wheel index 0 pivots around the left wheel and any other index around the right; an
        // unknown unit gives null.
        switch (unit) {
            case 0:
                return (dir == 0) ? hardware.pivotAroundLeftWheelDegrees(val) : hardware.pivotAroundRightWheelDegrees(val);
            case 1:
                return (dir == 0) ? hardware.pivotAroundLeftWheelSecs(val) : hardware.pivotAroundRightWheelSecs(val);
            default:
                return null;
        }
    }

    public PivotAroundWheelDegSecInDirectionBlock duplicate() {
        return new PivotAroundWheelDegSecInDirectionBlock(this);
    }
}
