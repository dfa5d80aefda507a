/*
 * A control block that turns the device left or right by an angle, for a time, or by a count of
 * pulses. Parameter 1 holds the direction, parameter 2 the amount and parameter 3 the unit, chosen
 * from the extended list. Static resolvers change the amount slot's title and unit to match that
 * choice, and a predicate attached to the amount checks whether pulses are chosen. formatText
 * picks one of six hardware formats, and createControl one of six hardware tasks, from direction
 * and unit. setViewAt turns the amount into a whole number when pulses are selected.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.resolvers.BlockPredicate;
import org.sytenia.studio.stack.resolvers.TitleResolver;
import org.sytenia.studio.stack.resolvers.UnitResolver;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.DataChoiceVariable;
import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class TurnUnitInPlaceBlock extends UoAlbertControlBlock {
    /**
     * Reads the unit choice from parameter 3 of the given block. Unit 2 titles the slot as a pulse
     * count, and an unknown unit gives 0.
     */
    private static final TitleResolver titleSource = new TitleResolver() {
        @Override
        public final int getTitleId(Block blk) {
            switch (blk.getOffset(3)) {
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
    private static final UnitResolver unitSource = new UnitResolver() {
        @Override
        public final int resolve(Block blk) {
            switch (blk.getOffset(3)) {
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
     * True for every unit except pulses (2). It is attached to the amount through setLimit.
     */
    private static final BlockPredicate enabledCheck = new BlockPredicate() {
        @Override
        public final boolean accepts(Block blk) {
            return blk.getOffset(3) != 2;
        }
    };

    private static final int[] blockIds = {R.string.block_turn_unit_in_place};

    public TurnUnitInPlaceBlock(Context context) {
        // Defaults to direction 0, an amount of 90 and unit 0, that is 90 degrees.
        this(context, 0, 90f, 0);
    }

    /**
     * The addParam order fixes the direction at 1, the amount at 2 and the unit at 3, the indexes
     * that every resolver and method here reads.
     */
    public TurnUnitInPlaceBlock(Context context, int direction, float value, int unit) {
        super(context, 3, blockIds);
        addParam(new DataChoiceVariable(BlockDefaults.getTurnDirections(context), direction));
        final FloatValue value1 = new FloatValue(titleSource, unitSource, value);
        value1.setMin(0f);
        value1.setLimit(enabledCheck);
        addParam(value1);
        addParam(new ArrayChoiceValue(BlockDefaults.getTurnUnitsExtended(context), unit));
    }

    private TurnUnitInPlaceBlock(TurnUnitInPlaceBlock origin) {
        super(origin);
    }

    @Override
    public final Block copy() {
        return copyBlock();
    }

    @Override
    public final String formatText(SyntaxGenerator gen) {
        final String value = getTextAt(2, gen);
        final int unit = getOffset(3);
        final int direction = getOffset(1);
        switch (unit) {
            case 0:
                return (direction == 0) ? gen.formatHardware(34144277, this, new String[] {value}) :
                        gen.formatHardware(34144278, this, new String[] {value});
            case 1:
                return (direction == 0) ? gen.formatHardware(34144279, this, new String[] {value}) :
                        gen.formatHardware(34144280, this, new String[] {value});
            case 2:
                return (direction == 0) ? gen.formatHardware(34144281, this, new String[] {value}) :
                        gen.formatHardware(34144282, this, new String[] {value});
            default:
                return "";
        }
    }

    @Override
    protected final CompletableTask createControl(StackController ctrl, AlbertUoHardware hardware) {
        float angle = 0f;
        final float velocity = hardware.getSpeedC();
        final int direction = getOffset(1);
        final int unit = getOffset(3);
        final float param = getFloatParam(2);
        // Negative amounts are replaced by 0; for example, -3 pulses become 0 pulses.
        if (!(param < 0f)) {
            angle = param;
        }
        switch (unit) {
            case 0:
                return (direction == 0) ? hardware.startTurnLeftDeg(angle, velocity) : hardware.startTurnRightDeg(angle, velocity);
            case 1:
                return (direction == 0) ? hardware.startTurnLeftSec(angle, velocity) : hardware.startTurnRightSec(angle, velocity);
            case 2:
                // With pulses, direction 0 calls startArcByDistance and any other direction calls
                // startMoveRounded, passing the pulse count and the device speed.
                return (direction == 0) ? hardware.startArcByDistance(angle, velocity) : hardware.startMoveRounded(angle, velocity);
            default:
                // An unknown unit gives no task, and the base canLeave then finishes at once.
                return null;
        }
    }

    @Override
    public final void setViewAt(BlockView view, int pos) {
        super.setViewAt(view, pos);
        // Binding the unit slot while pulses are chosen rewrites the stored amount as
        // value.toInt() and pushes the new text into slot 2. The shown amount then matches what
        // createControl will read.
        if (pos == 3 && getOffset(pos) == 2) {
            final FloatValue value = (FloatValue) getParamInfo(2);
            value.setValue(value.toInt());
            view.setSlotText(2, value.getText());
        }
    }

    public TurnUnitInPlaceBlock copyBlock() {
        return new TurnUnitInPlaceBlock(this);
    }
}
