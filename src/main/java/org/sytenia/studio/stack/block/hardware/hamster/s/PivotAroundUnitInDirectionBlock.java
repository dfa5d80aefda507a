/*
 * Pivots the robot around a chosen centre by an amount in degrees, seconds or pulses, and a
 * direction choice can reverse it. Its four slots are the pivot centre (1), the amount (2), the
 * unit (3) and the direction (4). formatCode builds code text and createAction builds the hardware
 * task; both negate the amount when the direction index is 1 and dispatch on the unit first.
 * setViewAt refreshes the amount text when the unit switches to pulses.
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

public final class PivotAroundUnitInDirectionBlock extends HamsterSControlBlock {

    /**
     * Gives the amount's title from the unit at slot 3: angle for 0, time for 1, pulse for 2, and
     * 0 for anything else.
     */
    private static final TitleResolver titleSource    = new TitleResolver() {

        @Override
        public int getTitleId(final Block source) {
            switch (source.getOffset(3)) {
                case 0:
                    return R.string.title_turn_angle;
                case 1:
                    return R.string.title_turn_time;
                case 2:
                    return R.string.title_turn_pulse;
                default:
                    return 0;
            }
        }
    };

    /**
     * Gives the unit label for the amount from the same slot-3 index: degrees, seconds or pulses,
     * else 0.
     */
    private static final UnitResolver  unitSource     = new UnitResolver() {

        @Override
        public int resolve(final Block source) {
            switch (source.getOffset(3)) {
                case 0:
                    return R.string.unit_degree;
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
     * Accepts the block unless the pulse unit (index 2 in slot 3) is chosen; it is attached as the
     * amount's limit.
     */
    private static final BlockPredicate                    enabledCondition = new BlockPredicate() {

        @Override
        public boolean accepts(final Block source) {
            return source.getOffset(3) != 2;
        }
    };
    private static final int[]                     labelIds         = {
            R.string.block_pivot_around_unit_in_direction
    };

    /**
     * Defaults to centre index 0, an amount of 90 in unit index 0 (degrees), and direction index
     * 0.
     */
    public PivotAroundUnitInDirectionBlock(final Context context) {
        this(context, 0, 90f, 0, 0);
    }

    /**
     * param1 selects the centre, param2 is the amount, param3 the unit and param4 the direction.
     * The addParam order below fixes slot numbers 1 to 4 used by every getter.
     */
    public PivotAroundUnitInDirectionBlock(final Context context,
            final int param1,
            final float param2,
            final int param3,
            final int param4) {
        super(context, 3, labelIds);
        addParam(new ArrayChoiceValue(BlockDefaults.getPivotCenters(context), param1));
        final FloatValue p2 = new FloatValue(titleSource, unitSource, param2);
        p2.setMin(0);
        p2.setLimit(enabledCondition);
        addParam(p2);
        addParam(new ArrayChoiceValue(BlockDefaults.getTurnUnitsWithPulse(context), param3));
        addParam(new ArrayChoiceValue(BlockDefaults.directionChoices(context), param4));
    }

    private PivotAroundUnitInDirectionBlock(final PivotAroundUnitInDirectionBlock source) {
        super(source);
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatCode(final SyntaxGenerator syntaxGenerator) {

        // turn is not final because a direction of 1 prefixes it with a minus sign, so the text 90
        // becomes -90.
        String turn = getTextAt(2, syntaxGenerator);
        final int dir = getOffset(1);
        final int type = getOffset(3);
        final int rel = getOffset(4);

        if (rel == 1) {
            turn = "-" + turn;
        }

        // Each unit has a pair of format ids. Centre index 0 takes the first of the pair, and any
        // other centre index, including 2 and 3, takes the second. An unknown unit yields an empty
        // string.
        switch (type) {
            case 0:
                return (dir == 0) ? syntaxGenerator.formatHardware(34144289, this, turn) : syntaxGenerator.formatHardware(34144290, this,
                        turn);
            case 1:
                return (dir == 0) ? syntaxGenerator.formatHardware(34144291, this, turn) : syntaxGenerator.formatHardware(34144292, this,
                        turn);
            case 2:
                return (dir == 0) ? syntaxGenerator.formatHardware(34144293, this, turn) : syntaxGenerator.formatHardware(34144294, this,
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

        // The amount is clamped at 0 before the sign is applied, so 90 with direction 1 becomes
        // -90, while an entry of -5 becomes 0 whatever the direction.
        float val = getFloatParam(2);
        if (val < 0) {
            val = 0;
        }

        final int rel = getOffset(4);

        if (rel == 1) {
            val = -val;
        }

        // Dispatch is unit first, then centre. Centres 0 and 1 pivot around the left or right
        // side, and 2 and 3 around the left or right wheel. Any unmatched centre or unit returns
        // null.
        switch (unit) {
            case 0:
                switch (dir) {
                    case 0:
                        return hardware.pivotAroundLeftSideDegrees(val);
                    case 1:
                        return hardware.pivotAroundRightSideDegrees(val);
                    case 2:
                        return hardware.pivotAroundLeftWheelDegrees(val);
                    case 3:
                        return hardware.pivotAroundRightWheelDegrees(val);
                    default:
                        return null;
                }
            case 1:
                switch (dir) {
                    case 0:
                        return hardware.pivotAroundLeftSideSecs(val);
                    case 1:
                        return hardware.pivotAroundRightSideSecs(val);
                    case 2:
                        return hardware.pivotAroundLeftWheelSecs(val);
                    case 3:
                        return hardware.pivotAroundRightWheelSecs(val);
                    default:
                        return null;
                }
            case 2:
                switch (dir) {
                    case 0:
                        return hardware.pivotAroundLeftSidePulse(val);
                    case 1:
                        return hardware.pivotAroundRightSidePulse(val);
                    case 2:
                        return hardware.pivotAroundLeftWheelPulse(val);
                    case 3:
                        return hardware.pivotAroundRightWheelPulse(val);
                    default:
                        return null;
                }
            default:
                return null;
        }
    }

    @Override
    public void setViewAt(final BlockView view, final int slot) {

        // Base handling runs first, and only a change to the unit slot (3) can trigger the pulse
        // rewrite below.
        super.setViewAt(view, slot);

        switch (slot) {
            case 3:
                // Picking pulse in slot 3 rewrites the amount from p.toInt() and refreshes
                // slot 2's text.
                if (getOffset(slot) == 2) {

                    final FloatValue p = (FloatValue) getParamInfo(2);
                    p.setValue(p.toInt());
                    view.setSlotText(2, p.getText());
                }
                break;
        }
    }

    public PivotAroundUnitInDirectionBlock duplicate() {
        return new PivotAroundUnitInDirectionBlock(this);
    }
}
