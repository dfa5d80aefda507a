/*
 * Defines a program block that turns the connected hardware along a radius, either by running a
 * hardware command or by producing code text. Six parameters are added in order: a choice from the
 * mode list, a left/right choice, the turn amount, a unit choice, the radius and a sign choice.
 * createAction and formatText read these back by offset and route on them through nested switches.
 * Three static resolvers let the amount slot change its title, unit label and limit as the unit
 * choice changes, and setViewAt reacts to that same choice in the editor.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.resolvers.BlockPredicate;
import org.sytenia.studio.stack.resolvers.TitleResolver;
import org.sytenia.studio.stack.resolvers.UnitResolver;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.DataChoiceVariable;
import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class TurnUnitWithRadiusInDirectionBlock extends HamsterSControlBlock {
    /**
     * Picks the amount slot's title from the unit choice at offset 4: 0 gives the angle title, 1
     * the time title and 2 the pulse title; any other value returns 0.
     */
    private static final TitleResolver titleProvider = new TitleResolver() {
        @Override
        public int getTitleId(Block item) {
            final int mode = item.getOffset(4);
            switch (mode) {
                case 0: return R.string.title_turn_angle;
                case 1: return R.string.title_turn_time;
                case 2: return R.string.title_turn_pulse;
            }
            return 0;
        }
    };

    /**
     * Same mapping as the title resolver, but for the unit label: 0 gives degrees, 1 seconds, 2
     * pulses, and anything else 0.
     */
    private static final UnitResolver unitProvider = new UnitResolver() {
        @Override
        public int resolve(Block item) {
            final int mode = item.getOffset(4);
            switch (mode) {
                case 0: return R.string.unit_degree;
                case 1: return R.string.unit_secs;
                case 2: return R.string.unit_pulse;
            }
            return 0;
        }
    };

    /**
     * Accepts the block unless the unit choice at offset 4 is 2 (pulses); the constructor installs
     * it as the amount value's limit.
     */
    private static final BlockPredicate enabledCondition = new BlockPredicate() {
        @Override
        public boolean accepts(Block item) {
            return item.getOffset(4) != 2;
        }
    };

    private static final int[] titleIds = { R.string.block_turn_unit_with_radius_in_direction };

    public TurnUnitWithRadiusInDirectionBlock(Context context) {
        // Defaults are first choice 0, direction 0, amount 90, unit 0 (degrees by the resolvers
        // above), radius 5 labelled in cm, and sign 0, which the code treats as positive.
        this(context, 0, 0, 90, 0, 5, 0);
    }

    public TurnUnitWithRadiusInDirectionBlock(
        Context context,
        int iDir,
        int iMode,
        float value,
        int iUnit,
        float radius,
        int iSign
    ) {
        super(context, 3, titleIds);

        // Parameters are added in a fixed order. iDir seeds the choice drawn from the mode list,
        // and iMode seeds the one drawn from the left/right list.
        addParam(new ArrayChoiceValue(BlockDefaults.getModeChoices(context), iDir));
        addParam(new DataChoiceVariable(BlockDefaults.getLeftRightChoices(context), iMode));
        // The amount uses the dynamic resolvers, so its title and unit follow the unit choice. A
        // minimum of 0 is set here, and createAction clamps the value to 0 again.
        FloatValue v1 = new FloatValue(titleProvider, unitProvider, value);
        v1.setMin(0);
        v1.setLimit(enabledCondition);
        addParam(v1);

        addParam(new ArrayChoiceValue(BlockDefaults.getTurnUnitWithPulseChoices(context), iUnit));
        // The radius has a fixed title, a cm unit and the same minimum of 0.
        FloatValue v2 = new FloatValue(R.string.title_turn_radius, R.string.unit_cm, radius);
        v2.setMin(0);
        addParam(v2);

        // Sign choice: index 1 negates the amount in both formatText and createAction, and any
        // other index keeps it positive.
        addParam(new ArrayChoiceValue(BlockDefaults.getSignChoices(context), iSign));
    }

    private TurnUnitWithRadiusInDirectionBlock(TurnUnitWithRadiusInDirectionBlock block) {
        super(block);
    }

    @Override
    public Block copy() {
        return copyBlock();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        // Amount and radius are taken as generator text, so the sign is applied as a string prefix
        // below; for example, "90" becomes "-90" when the sign choice is 1.
        String value = getTextAt(3, generator);
        String radius = getTextAt(5, generator);

        final int bDir = getOffset(2);
        final int iUnit = getOffset(4);
        final boolean bPlus = getOffset(6) != 1;

        if (!bPlus) {
            value = "-" + value;
        }
        String result = "";
        // Chooses one of six hardware templates by unit (0, 1 or 2) and by direction (0 versus any
        // other value). A unit outside 0..2 leaves the result empty, and the choice at offset 1
        // has no effect on the text.
        switch(iUnit) {
            case 0:
                if (bDir == 0) {
                    result = generator.formatHardware(34144283, this, new String[]{value, radius});
                } else {
                    result = generator.formatHardware(34144284, this, new String[]{value, radius});
                }
                break;
            case 1:
                if (bDir == 0) {
                    result = generator.formatHardware(34144285, this, new String[]{value, radius});
                } else {
                    result = generator.formatHardware(34144286, this, new String[]{value, radius});
                }
                break;
            case 2:
                if (bDir == 0) {
                    result = generator.formatHardware(34144287, this, new String[]{value, radius});
                } else {
                    result = generator.formatHardware(34144288, this, new String[]{value, radius});
                }
                break;
        }
        return result;
    }

    @Override
    protected CompletableTask createAction(StackController controller, BaseHardware hamster) {
        CompletableTask action = null;

        // Offset 1 selects the First, Second or Third mode method family. Offset 2 selects left
        // (0) or right (anything else), and offset 4 selects degrees, seconds or pulses.
        final int mode = getOffset(1);
        final int bDir = getOffset(2);
        final int iUnit = getOffset(4);

        float value = getFloatParam(3);
        // Negative amounts are clamped to 0 before the sign is applied, so only the sign choice
        // can make the command negative. For example, amount 90 with sign 1 gives -90, while an
        // amount of -30 becomes 0.
        if (value < 0) {
            value = 0;
        }

        final boolean bPlus = getOffset(6) != 1;

        if (!bPlus) {
            value = -value;
        }

        float radius = getFloatParam(5);
        // Radius is clamped to 0 in the same way and is never negated.
        if (radius < 0) {
            radius = 0;
        }
        // Nine-way dispatch over mode and unit. A mode or unit outside 0..2 leaves action null,
        // and that null is returned.
        switch (mode) {
            case 0:
                switch (iUnit) {
                    case 0:
                        if (bDir == 0) {
                            action = hamster.turnLeftDegreesWithRadiusFirstMode(value, radius);
                        } else {
                            action = hamster.turnRightDegreesWithRadiusFirstMode(value, radius);
                        }
                        break;
                    case 1:
                        if (bDir == 0) {
                            action = hamster.turnLeftSecsWithRadiusFirstMode(value, radius);
                        } else {
                            action = hamster.turnRightSecsWithRadiusFirstMode(value, radius);
                        }
                        break;
                    case 2:
                        if (bDir == 0) {
                            action = hamster.turnLeftPulsesWithRadiusFirstMode(value, radius);
                        } else {
                            action = hamster.turnRightPulsesWithRadiusFirstMode(value, radius);
                        }
                        break;
                }
                break;
            case 1:
                switch (iUnit) {
                    case 0:
                        if (bDir == 0) {
                            action = hamster.turnLeftDegreesWithRadiusSecondMode(value, radius);
                        } else {
                            action = hamster.turnRightDegreesWithRadiusSecondMode(value, radius);
                        }
                        break;
                    case 1:
                        if (bDir == 0) {
                            action = hamster.turnLeftSecsWithRadiusSecondMode(value, radius);
                        } else {
                            action = hamster.turnRightSecsWithRadiusSecondMode(value, radius);
                        }
                        break;
                    case 2:
                        if (bDir == 0) {
                            action = hamster.turnLeftPulsesWithRadiusSecondMode(value, radius);
                        } else {
                            action = hamster.turnRightPulsesWithRadiusSecondMode(value, radius);
                        }
                        break;
                }
                break;
            case 2:
                switch (iUnit) {
                    case 0:
                        if (bDir == 0) {
                            action = hamster.turnLeftDegreesWithRadiusThirdMode(value, radius);
                        } else {
                            action = hamster.turnRightDegreesWithRadiusThirdMode(value, radius);
                        }
                        break;
                    case 1:
                        if (bDir == 0) {
                            action = hamster.turnLeftSecsWithRadiusThirdMode(value, radius);
                        } else {
                            action = hamster.turnRightSecsWithRadiusThirdMode(value, radius);
                        }
                        break;
                    case 2:
                        if (bDir == 0) {
                            action = hamster.turnLeftPulsesWithRadiusThirdMode(value, radius);
                        } else {
                            action = hamster.turnRightPulsesWithRadiusThirdMode(value, radius);
                        }
                        break;
                }
                break;
        }
        return action;
    }

    @Override
    public void setViewAt(BlockView view, int index) {
        super.setViewAt(view, index);

        // When the unit choice view is set and reads 2 (pulses), the amount slot's minimum is set
        // to 0 again and its current text is pushed into view slot 3.
        if (index == 4) {
            final int value = getOffset(index);
            if (value == 2) {
                FloatValue slot = (FloatValue)getParamInfo(3);
                final float min = 0;
                slot.setMin(min);

                view.setSlotText(3, slot.getText());
            }
        }
    }
    
    /**
     * Used by copy(); builds the duplicate through the private constructor, which passes this
     * block to the superclass copy constructor.
     */
    public TurnUnitWithRadiusInDirectionBlock copyBlock() {
        return new TurnUnitWithRadiusInDirectionBlock(this);
    }
}
