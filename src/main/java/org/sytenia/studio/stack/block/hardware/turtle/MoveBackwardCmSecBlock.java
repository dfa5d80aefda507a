/*
 * Defines a turtle control block that holds a non-negative number and a two-entry unit choice. The
 * choice index, read with getOffset(2), drives three things together: the title and unit label
 * shown for the number, the TurtleBlock call that createCommand makes, and the identifier that
 * formatText passes to the generator. Index 0 pairs with centimetres and index 1 with seconds.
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

public final class MoveBackwardCmSecBlock extends TurtleControlBlock {
    /**
     * Maps the unit choice to the title resource for the number slot; any index other than 0 or 1
     * yields 0.
     */
    private static final TitleResolver titleProvider = new TitleResolver() {
        @Override
        public int getTitleId(Block block) {
            switch (block.getOffset(2)) {
                case 0:
                    return R.string.title_move_distance;
                case 1:
                    return R.string.title_move_time;
            }
            return 0;
        }
    };

    /**
     * Maps the unit choice to the unit label the same way: 0 gives centimetres, 1 gives seconds,
     * anything else gives 0.
     */
    private static final UnitResolver unitProvider = new UnitResolver() {
        @Override
        public int resolve(Block block) {
            switch (block.getOffset(2)) {
                case 0:
                    return R.string.unit_cm;
                case 1:
                    return R.string.unit_secs;
            }
            return 0;
        }
    };

    private static final int[] unitNames = {
            R.string.block_move_backward_unit,
    };

    public MoveBackwardCmSecBlock(Context context) {
        // Defaults to a value of 6 with choice 0, so a fresh block reads as 6 cm.
        this(context, 6, 0);
    }

    public MoveBackwardCmSecBlock(Context context, float param, int choice) {
        super(context, 3, unitNames);
        // The FloatValue is added before the choice, so it sits at slot 1 and the choice at slot
        // 2, which are the indices every other method reads.
        FloatValue floatValue = new FloatValue(titleProvider, unitProvider, param);
        // Sets a floor of 0 on the editable value; createCommand also clamps at run time.
        floatValue.setMin(0);
        addParam(floatValue);
        addParam(new ArrayChoiceValue(BlockDefaults.getMoveCmSecUnits(context), choice));
    }

    private MoveBackwardCmSecBlock(MoveBackwardCmSecBlock origin) {
        super(origin);
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    protected CompletableTask createCommand(StackController controller, TurtleBlock block) {
        float axisX = block.getAxisX();
        int option = getOffset(2);
        float value = getFloatParam(1);
        // Clamps a negative entry to 0 before it reaches the hardware, so -3 is sent as 0.
        if (value < 0) value = 0;

        switch (option) {
            case 0:
                // Both cases pass the block's X axis with the value; a choice outside 0 and 1
                // falls through and returns null.
                return block.turnInPlace(value, axisX);
            case 1:
                return block.moveSpin(value, axisX);
        }
        return null;
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        // The slot 1 text is the only argument; only the identifier changes with the unit, and an
        // unknown choice yields an empty string.
        String unit = getTextAt(1, generator);
        int option = getOffset(2);
        switch (option) {
            case 0:
                return generator.formatHardware(34144274, this, new String[]{unit});
            case 1:
                return generator.formatHardware(34144275, this, new String[]{unit});
        }
        return "";
    }

    public MoveBackwardCmSecBlock duplicate() {
        // Builds the copy through the private constructor, which hands this block to the
        // superclass.
        return new MoveBackwardCmSecBlock(this);
    }

}
