/*
 * Defines a turtle control block with a direction choice, a non-negative number and a two-way mode
 * choice, and turns those parameters into generated code text and a runtime device command.
 * formatText and createCommand both branch on the mode index at slot 3 and the direction index at
 * slot 1. Each of the four combinations therefore maps to one hardware format code and one
 * TurtleBlock call. The number's title and unit follow the mode through the two shared resolver
 * instances.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.TurtleBlock;
import org.sytenia.studio.stack.resolvers.TitleResolver;
import org.sytenia.studio.stack.resolvers.UnitResolver;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.DataChoiceVariable;
import org.sytenia.studio.stack.value.FloatValue;

import school.hamster.android.stack.R;

public final class TurnDegSecInPlaceBlock extends TurtleControlBlock {
    private static final int[]               nameResIds    = {
        R.string.block_turn_unit_in_place
    };
    /**
     * Shared by every instance. Both resolvers read the block's mode index each time they are
     * asked and keep no fields, so one instance serves all blocks.
     */
    private static final TitleResolver       titleProvider = new TurnDegSecInPlaceTitleResolver();
    private static final UnitResolver        unitProvider  = new TurnDegSecInPlaceUnitResolver();

    /**
     * Defaults are the first direction, 90 and the first mode, so a new block shows 90 with the
     * degree unit that the unit resolver returns for mode 0.
     */
    public TurnDegSecInPlaceBlock(final Context context) {
        this(context, 0, 90.0f, 0);
    }

    public TurnDegSecInPlaceBlock(final Context context, final int directionIndex,
            final float angle, final int degSecModeIndex) {
        super(context, 3, nameResIds);

        // Parameters are added as direction, number, mode, and are read back by position: the
        // direction choice at 1, the number at 2 and the mode choice at 3.
        addParam(new DataChoiceVariable(BlockDefaults.getDirections(context),
                directionIndex));

        FloatValue angleValue = new FloatValue(titleProvider, unitProvider,
                angle);
        // The minimum only bounds the value object; createCommand still clamps negatives itself
        // before sending them to the device.
        angleValue.setMin(0.0f);
        addParam(angleValue);

        addParam(new ArrayChoiceValue(BlockDefaults.getDegSecModes(context),
                degSecModeIndex));
    }

    /**
     * Used only by duplicate; any state copying happens in the superclass chain.
     */
    private TurnDegSecInPlaceBlock(final TurnDegSecInPlaceBlock b) {
        super(b);
    }

    /**
     * Delegates to duplicate so that a caller holding a plain Block still gets this concrete type.
     */
    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatText(final SyntaxGenerator generator) {
        // The number goes into the format call as the text the generator produces for slot 2, not
        // as the float.
        final String angle = getTextAt(2, generator);
        final int opt = getOffset(3);
        final int dir = getOffset(1);
        String retVal = "";

        // The mode selects a pair of format codes and direction 0 versus any other index selects
        // within the pair. For example, mode 1 with direction 2 uses the fourth code. A mode other
        // than 0 or 1 returns the empty string.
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
        default:
            break;
        }

        return retVal;
    }

    /**
     * The Z value is read once and passed unchanged to whichever device call is chosen, together
     * with the clamped number.
     */
    @Override
    protected CompletableTask createCommand(
            final StackController controller, final TurtleBlock turtleDevice) {
        final float z = turtleDevice.getAxisZ();
        final int dir = getOffset(1);
        final int opt = getOffset(3);
        CompletableTask command = null;
        float angle = getFloatParam(2);
        // Negative input is sent as 0; for example, -15 becomes 0.
        if (angle < 0.0f) {
            angle = 0.0f;
        }

        // This uses the same mode and direction split as formatText. An unknown mode leaves null,
        // which TurtleControlBlock.canLeave treats as nothing to wait for.
        switch (opt) {
        case 0:
            if (dir == 0) {
                command = turtleDevice.spinLeft(angle, z);
            } else {
                command = turtleDevice.moveBy(angle, z);
            }
            break;
        case 1:
            if (dir == 0) {
                command = turtleDevice.arcRotate(angle, z);
            } else {
                command = turtleDevice.arcMove(angle, z);
            }
            break;
        default:
            break;
        }
        return command;
    }

    /**
     * Public typed copy built through the private copy constructor.
     */
    public TurnDegSecInPlaceBlock duplicate() {
        return new TurnDegSecInPlaceBlock(this);
    }
}
