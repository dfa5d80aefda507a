/*
 * Defines a turtle control block with four params in slot order: a pivot choice, a non-negative
 * number, a unit choice and a direction choice. createCommand and formatText both read those slots
 * and make the same two decisions. Direction 1 negates the value, and the pivot and unit together
 * pick one of four TurtleBlock calls or one of four generator identifiers. The unit choice at slot
 * 3 also sets the number's title and unit label, degrees for 0 and seconds for 1.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.TurtleBlock;
import org.sytenia.studio.stack.resolvers.TitleResolver;
import org.sytenia.studio.stack.resolvers.UnitResolver;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.CompletableTask;

import school.hamster.android.stack.R;

public final class PivotAroundWheelDegSecInDirectionBlock extends TurtleControlBlock {
    private static final TitleResolver titleProvider = new TitleResolver() {
        @Override
        public int getTitleId(Block block) {
            // Reads slot 3, the unit choice, because the pivot choice sits at slot 1 and the
            // number at slot 2; any index other than 0 or 1 yields 0.
            switch (block.getOffset(3)) {
                case 0:
                    return R.string.title_turn_angle;
                case 1:
                    return R.string.title_turn_time;
            }
            return 0;
        }
    };

    private static final UnitResolver unitProvider = new UnitResolver() {
        @Override
        public int resolve(Block block) {
            // Returns the unit label for the unit choice: 0 gives degrees, 1 gives seconds,
            // anything else gives 0.
            switch (block.getOffset(3)) {
                case 0:
                    return R.string.unit_degree;
                case 1:
                    return R.string.unit_secs;
            }
            return 0;
        }
    };

    private static final int[] unitNames = {
            R.string.block_pivot_around_wheel_unit_in_direction,
    };

    public PivotAroundWheelDegSecInDirectionBlock(Context context) {
        // Defaults to pivot 0, value 90, unit 0 and direction 0, so a fresh block reads as 90
        // degrees with no negation.
        this(context, 0, 90, 0, 0);
    }

    public PivotAroundWheelDegSecInDirectionBlock(Context context, int pivot, float param, int unit, int dir) {
        super(context, 3, unitNames);
        // The order in which params are added fixes the slots: pivot 1, number 2, unit 3,
        // direction 4. Every getOffset and getFloatParam call here depends on that order.
        addParam(new ArrayChoiceValue(BlockDefaults.getPivotWheels(context), pivot));
        FloatValue floatValue = new FloatValue(titleProvider, unitProvider, param);
        floatValue.setMin(0);
        addParam(floatValue);
        addParam(new ArrayChoiceValue(BlockDefaults.getTurnDegSecUnits(context), unit));
        addParam(new ArrayChoiceValue(BlockDefaults.directionChoices(context), dir));
    }

    private PivotAroundWheelDegSecInDirectionBlock(PivotAroundWheelDegSecInDirectionBlock origin) {
        super(origin);
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    protected CompletableTask createCommand(StackController controller, TurtleBlock block) {
        // Each call below passes the block's Z axis together with the signed value.
        float axisZ = block.getAxisZ();
        int pivot = getOffset(1);
        int unit = getOffset(3);
        float value = getFloatParam(2);
        // clamp must come before the sign flip, or every backward value would end up as 0
        if (value < 0) value = 0;
        boolean isCCW = getOffset(4) == 1;

        // For example, a value of 90 with direction 1 becomes -90; with direction 0 it stays 90.
        if (isCCW) value = -value;
        switch (unit) {
            case 0:
                // Pivot 0 picks moveTurn and any other pivot picks moveLeft; case 1 splits the
                // same way between moveAhead and moveRight. An unknown unit returns null.
                return pivot == 0 ? block.moveTurn(value, axisZ) : block.moveLeft(value, axisZ);
            case 1:
                return pivot == 0 ? block.moveAhead(value, axisZ) : block.moveRight(value, axisZ);
        }
        return null;
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        String value = getTextAt(2, generator);
        int pivot = getOffset(1);
        int unit = getOffset(3);
        boolean isCCW = getOffset(4) == 1;

        // Negates the text by prefixing a minus sign, so a value shown as 90 with direction 1 is
        // passed as -90.
        if (isCCW) value = "-" + value;
        switch (unit) {
            case 0:
                // Uses the same four-way split as createCommand, pivot 0 or not crossed with unit
                // 0 or 1, each with its own identifier; an unknown unit returns an empty string.
                return pivot == 0 ? generator.formatHardware(34144289, this, new String[]{value})
                        : generator.formatHardware(34144290, this, new String[]{value});
            case 1:
                return pivot == 0 ? generator.formatHardware(34144291, this, new String[]{value})
                        : generator.formatHardware(34144292, this, new String[]{value});
        }
        return "";
    }

    public PivotAroundWheelDegSecInDirectionBlock duplicate() {
        // Builds the copy through the private constructor, which passes this block to the
        // superclass.
        return new PivotAroundWheelDegSecInDirectionBlock(this);
    }

}
