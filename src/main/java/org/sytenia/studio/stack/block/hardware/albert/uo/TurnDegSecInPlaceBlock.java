/*
 * A control block that turns the device in place, left or right, either through an angle in
 * degrees or for a time in seconds. Parameter 1 holds the direction, parameter 2 the amount and
 * parameter 3 the unit. Two static resolvers read the unit choice, so the amount slot's title and
 * unit change with it. formatText selects one of four hardware formats from direction and unit.
 * createControl starts the matching turn at the device's current speed, and the base class polls
 * that task until it is done.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.resolvers.TitleResolver;
import org.sytenia.studio.stack.resolvers.UnitResolver;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.DataChoiceVariable;
import org.sytenia.studio.stack.value.FloatValue;

import school.hamster.android.stack.R;

public final class TurnDegSecInPlaceBlock extends UoAlbertControlBlock {
    /**
     * One instance is shared by every block. It reads the unit choice from the block passed in,
     * and an unknown unit gives 0.
     */
    private static final TitleResolver titleSource = new TitleResolver() {
        @Override
        public final int getTitleId(Block blk) {
            switch (blk.getOffset(3)) {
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
     * Kept in step with the title resolver: unit 0 pairs the angle title with degrees, and unit 1
     * pairs the time title with seconds.
     */
    private static final UnitResolver unitSource = new UnitResolver() {
        @Override
        public final int resolve(Block blk) {
            switch (blk.getOffset(3)) {
                case 0:
                    return R.string.unit_degree;
                case 1:
                    return R.string.unit_secs;
                default:
                    return 0;
            }
        }
    };

    private static final int[] blockIds = {R.string.block_turn_unit_in_place};

    public TurnDegSecInPlaceBlock(Context context) {
        // Defaults to direction 0, an amount of 90 and unit 0, that is 90 degrees.
        this(context, 0, 90f, 0);
    }

    /**
     * The addParam order fixes indexes 1, 2 and 3, which formatText and createControl read; the
     * resolvers read index 3.
     */
    public TurnDegSecInPlaceBlock(Context context, int direction, float value, int unit) {
        super(context, 3, blockIds);
        addParam(new DataChoiceVariable(BlockDefaults.getTurnDirections(context), direction));
        final FloatValue value2 = new FloatValue(titleSource, unitSource, value);
        value2.setMin(0f);
        addParam(value2);
        addParam(new ArrayChoiceValue(BlockDefaults.getTurnUnitsBasic(context), unit));
    }

    private TurnDegSecInPlaceBlock(TurnDegSecInPlaceBlock origin) {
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
        // A negative amount is replaced by 0, so -5 starts a turn of 0 degrees or 0 seconds.
        if (!(param < 0f)) {
            angle = param;
        }
        switch (unit) {
            case 0:
                return (direction == 0) ? hardware.startTurnLeftDeg(angle, velocity) : hardware.startTurnRightDeg(angle, velocity);
            case 1:
                return (direction == 0) ? hardware.startTurnLeftSec(angle, velocity) : hardware.startTurnRightSec(angle, velocity);
            default:
                // An unknown unit yields no task, so the base canLeave lets the stack move on at
                // once.
                return null;
        }
    }

    public TurnDegSecInPlaceBlock copyBlock() {
        return new TurnDegSecInPlaceBlock(this);
    }
}
