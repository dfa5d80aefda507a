/*
 * Defines a turtle control block that holds a non-negative number and a three-entry unit choice:
 * centimetres, seconds or pulses. The choice index from getOffset(2) selects the number's title
 * and unit label, the TurtleBlock call made by createCommand (turnForward, moveLinear or
 * moveOffset) and the identifier that formatText hands to the generator. When the pulse option is
 * picked, setViewAt re-applies the number's minimum and refreshes its slot text. enabledRule,
 * attached through setLimit, rejects that same option.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.TurtleBlock;
import org.sytenia.studio.stack.resolvers.BlockPredicate;
import org.sytenia.studio.stack.resolvers.TitleResolver;
import org.sytenia.studio.stack.resolvers.UnitResolver;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class MoveForwardUnitBlock extends TurtleControlBlock {
    /**
     * Returns the title resource for each unit choice; index 2 gives the pulse title, and any
     * other index outside 0 to 2 yields 0.
     */
    private static final TitleResolver titleProvider = new TitleResolver() {
        @Override
        public int getTitleId(Block block) {
            switch (block.getOffset(2)) {
                case 0:
                    return R.string.title_move_distance;
                case 1:
                    return R.string.title_move_time;
                case 2:
                    return R.string.title_move_pulse;
            }
            return 0;
        }
    };

    /**
     * Returns the unit label for each choice: 0 gives cm, 1 gives seconds, 2 gives pulses,
     * otherwise 0.
     */
    private static final UnitResolver unitProvider = new UnitResolver() {
        @Override
        public int resolve(Block block) {
            switch (block.getOffset(2)) {
                case 0:
                    return R.string.unit_cm;
                case 1:
                    return R.string.unit_secs;
                case 2:
                    return R.string.unit_pulse;
            }
            return 0;
        }
    };

    /**
     * Accepts every unit choice except 2, the pulse option; the FloatValue receives this rule
     * through setLimit.
     */
    private static final BlockPredicate enabledRule = new BlockPredicate() {
        @Override
        public boolean accepts(Block block) {
            return block.getOffset(2) != 2;
        }
    };

    private static final int[] unitNames = {
            R.string.block_move_forward_unit,
    };

    public MoveForwardUnitBlock(Context context) {
        // Defaults to a value of 6 with choice 0, so a fresh block reads as 6 cm.
        this(context, 6, 0);
    }

    public MoveForwardUnitBlock(Context context, float param, int choice) {
        super(context, 3, unitNames);
        // The FloatValue must be added before the choice, so it lands at slot 1 and the choice at
        // slot 2, matching getFloatParam(1), getParamInfo(1) and getOffset(2).
        FloatValue floatValue = new FloatValue(titleProvider, unitProvider, param);
        floatValue.setMin(0);
        floatValue.setLimit(enabledRule);
        addParam(floatValue);
        // The choice list comes from getMoveUnits; its indices must line up with the 0, 1 and 2
        // cases handled throughout this class.
        addParam(new ArrayChoiceValue(BlockDefaults.getMoveUnits(context), choice));
    }

    private MoveForwardUnitBlock(MoveForwardUnitBlock origin) {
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
        // Clamps a negative entry to 0, so -2 reaches the hardware as 0.
        if (value < 0) value = 0;

        switch (option) {
            case 0:
                // Each option passes the value and the block's X axis; a choice outside 0 to 2
                // returns null.
                return block.turnForward(value, axisX);
            case 1:
                return block.moveLinear(value, axisX);
            case 2:
                return block.moveOffset(value, axisX);
        }
        return null;
    }

    @Override
    public void setViewAt(BlockView view, int index) {
        super.setViewAt(view, index);
        // when the unit switches to pulses, re-apply the value bound and refresh the slot text
        if (index == 2 && getOffset(index) == 2) {
            // The cast relies on slot 1 holding the FloatValue that the constructor added.
            FloatValue param = (FloatValue)getParamInfo(1);
            param.setMin(param.getMin());
            // The text is read after setMin, so the slot shows the value as it stands once the
            // bound has been re-applied.
            view.setSlotText(1, param.getText());
        }
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        // The slot 1 text is the only argument; each unit choice selects a different identifier,
        // and an unknown choice returns an empty string.
        String unit = getTextAt(1, generator);
        int option = getOffset(2);
        switch (option) {
            case 0:
                return generator.formatHardware(34144271, this, new String[]{unit});
            case 1:
                return generator.formatHardware(34144272, this, new String[]{unit});
            case 2:
                return generator.formatHardware(34144273, this, new String[]{unit});
        }
        return "";
    }

    public MoveForwardUnitBlock duplicate() {
        // Builds the copy through the private constructor, which passes this block to the
        // superclass.
        return new MoveForwardUnitBlock(this);
    }

}
