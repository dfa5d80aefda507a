/*
 * Defines an in-place turtle control block with three modes, where the unit-choice list adds a
 * third option, index 2. It turns the direction, the number and the mode into generated code text
 * and a device command. formatText and createCommand share a three-by-two split, giving six format
 * codes and six TurtleBlock calls. The resolvers set the number's title and unit per mode. The
 * enabled rule, given to the number through setLimit, rejects mode 2, and setViewAt refreshes the
 * number's display when the mode slot changes to 2.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.TurtleBlock;
import org.sytenia.studio.stack.resolvers.BlockPredicate;
import org.sytenia.studio.stack.resolvers.TitleResolver;
import org.sytenia.studio.stack.resolvers.UnitResolver;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.DataChoiceVariable;
import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class TurnUnitInPlaceBlock extends TurtleControlBlock {
    private static final int[]               nameResIds    = {
        R.string.block_turn_unit_in_place
    };
    /**
     * Shared and stateless; each lookup reads the mode of the block passed in.
     */
    private static final TitleResolver       titleProvider = new TurnUnitInPlaceTitleResolver();
    private static final UnitResolver        unitProvider  = new TurnUnitInPlaceUnitResolver();
    /**
     * Passed to the number parameter below; it accepts a block unless that block's mode index is
     * 2.
     */
    private static final BlockPredicate      enabledRule   = new TurnUnitInPlaceEnabledRule();

    public TurnUnitInPlaceBlock(final Context context) {
        // Defaults are the first direction, 90 and the first unit mode, which the resolvers show
        // with the angle title and degree unit.
        this(context, 0, 90.0f, 0);
    }

    public TurnUnitInPlaceBlock(final Context context,
            final int directionIndex, final float param,
            final int degSecPulseModeIndex) {
        super(context, 3, nameResIds);

        // Parameters are added in the order the other methods read them back: direction at 1,
        // number at 2, mode at 3.
        addParam(new DataChoiceVariable(BlockDefaults.getDirections(context),
                directionIndex));

        FloatValue paramValue = new FloatValue(titleProvider, unitProvider,
                param);
        paramValue.setMin(0.0f);
        // The rule reads the mode at slot 3, so how it applies depends on that slot's current
        // value rather than on any state in the value object.
        paramValue.setLimit(enabledRule);
        addParam(paramValue);

        // The choices come from getUnitModes, not getDegSecModes, so index 2 exists and every
        // switch below handles it.
        addParam(new ArrayChoiceValue(BlockDefaults.getUnitModes(context),
                degSecPulseModeIndex));
    }

    private TurnUnitInPlaceBlock(final TurnUnitInPlaceBlock b) {
        super(b);
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatText(final SyntaxGenerator generator) {
        final String angle = getTextAt(2, generator);
        final int opt = getOffset(3);
        final int dir = getOffset(1);
        String retVal = "";

        // The mode picks a pair of format codes and direction 0 versus any other index picks
        // within the pair. For example, mode 2 with direction 0 uses the fifth code. A mode
        // outside 0 to 2 returns the empty string.
        switch (opt) {
        case 0:
            if (dir == 0) {
                retVal = generator.formatHardware(34144277, this,
                        new String[]{angle});
            } else {
                retVal = generator.formatHardware(34144278, this,
                        new String[]{angle});
            }
            break;
        case 1:
            if (dir == 0) {
                retVal = generator.formatHardware(34144279, this,
                        new String[]{angle});
            } else {
                retVal = generator.formatHardware(34144280, this,
                        new String[]{angle});
            }
            break;
        case 2:
            if (dir == 0) {
                retVal = generator.formatHardware(34144281, this,
                        new String[]{angle});
            } else {
                retVal = generator.formatHardware(34144282, this,
                        new String[]{angle});
            }
            break;
        default:
            break;
        }

        return retVal;
    }

    @Override
    protected CompletableTask createCommand(
            final StackController controller, final TurtleBlock hardware) {
        // The Z value is read from the device before any branch and passed to every call.
        final float z = hardware.getAxisZ();
        final int dir = getOffset(1);
        final int opt = getOffset(3);
        CompletableTask command = null;
        float angle = getFloatParam(2);
        // Negative numbers are sent as 0.
        if (angle < 0.0f) {
            angle = 0.0f;
        }
        // This is the same three-by-two split as formatText. Each branch makes one device call
        // with the clamped number and the Z value, and a mode outside 0 to 2 returns null.
        switch (opt) {
        case 0:
            if (dir == 0) {
                command = hardware.spinLeft(angle, z);
            } else {
                command = hardware.moveBy(angle, z);
            }
            break;
        case 1:
            if (dir == 0) {
                command = hardware.arcRotate(angle, z);
            } else {
                command = hardware.arcMove(angle, z);
            }
            break;
        case 2:
            if (dir == 0) {
                command = hardware.moveAxis(angle, z);
            } else {
                command = hardware.pivotBackFor(angle, z);
            }
            break;
        default:
            break;
        }
        return command;
    }

    @Override
    public void setViewAt(final BlockView slotView, final int at) {
        int offset;

        // The superclass updates the slot first; the extra step runs only afterwards and only for
        // the mode slot.
        super.setViewAt(slotView, at);

        if (at == 3) {
            offset = getOffset(at);
            // On switching the mode to 2, the minimum is set to 0 again and slot 2's text is
            // rewritten from the value object, so the displayed number matches what the value now
            // holds.
            if (offset == 2) {
                final FloatValue v = (FloatValue) getParamInfo(2);
                v.setMin(0.0f);
                slotView.setSlotText(2, v.getText());
            }
        }
    }

    /**
     * Public typed copy used by copy().
     */
    public TurnUnitInPlaceBlock duplicate() {
        return new TurnUnitInPlaceBlock(this);
    }
}
