/*
 * Defines a turtle control block that adds a radius and a left/right choice to the direction,
 * number and mode parameters. It produces both generated code text and a device command from them.
 * The left/right index at slot 5 only flips the sign of the number; the mode at slot 3 and the
 * direction at slot 1 pick one of four format codes and one of four TurtleBlock calls. formatText
 * applies the sign to the text and createCommand applies it to the float, so both paths must keep
 * the same rule.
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

public final class TurnDegSecWithRadiusInDirectionBlock
        extends
            TurtleControlBlock {
    private static final int[]               nameResIds    = {
        R.string.block_turn_body_unit_with_radius_in_direction
    };
    /**
     * Stateless and shared; the title is chosen per block from that block's mode index.
     */
    private static final TitleResolver       titleProvider = new TurnDegSecWithRadiusTitleResolver();
    private static final UnitResolver        unitProvider  = new TurnDegSecWithRadiusUnitResolver();

    public TurnDegSecWithRadiusInDirectionBlock(final Context context) {
        // Defaults are the first direction, 90, the first mode, radius 6 and the first left/right
        // choice.
        this(context, 0, 90.0f, 0, 6.0f, 0);
    }

    public TurnDegSecWithRadiusInDirectionBlock(final Context context,
            final int directionIndex, final float angle,
            final int degSecModeIndex, final float radius, final int lrIndex) {
        super(context, 3, nameResIds);

        // Parameters are added in positional order (direction 1, number 2, mode 3, radius 4,
        // left/right 5), and each later method depends on exactly these positions.
        addParam(new DataChoiceVariable(BlockDefaults.getDirections(context),
                directionIndex));

        FloatValue angleValue = new FloatValue(titleProvider, unitProvider,
                angle);
        angleValue.setMin(0.0f);
        addParam(angleValue);

        addParam(new ArrayChoiceValue(BlockDefaults.getDegSecModes(context),
                degSecModeIndex));

        // Unlike the number, the radius has a fixed title and centimetre unit that do not change
        // with the mode.
        FloatValue floatValue = new FloatValue(R.string.title_turn_radius,
                R.string.unit_cm, radius);
        floatValue.setMin(0.0f);
        addParam(floatValue);

        addParam(new ArrayChoiceValue(BlockDefaults.getRadiusDirections(context),
                lrIndex));
    }

    private TurnDegSecWithRadiusInDirectionBlock(
            final TurnDegSecWithRadiusInDirectionBlock b) {
        super(b);
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatText(final SyntaxGenerator generator) {
        final String angle = getTextAt(2, generator);
        final String radius = getTextAt(4, generator);
        final int dir = getOffset(1);
        final int opt = getOffset(3);
        final int lrIndex = getOffset(5);
        // When the left/right index is 1, the sign is added as text. For example, "30" becomes
        // "-30"; index 0 or any other value leaves the text as is.
        String f_angle = angle;
        if (lrIndex == 1) {
            // 방향 인덱스가 1이면 음값으로 전달한다.
            f_angle = "-" + f_angle;
        }
        String retVal = "";

        // Both arguments, the signed number text and the radius text, go to every format code. A
        // mode outside 0 and 1 returns the empty string.
        switch (opt) {
        case 0:
            if (dir == 0) {
                retVal = generator.formatHardware(34144283, this,
                        new String[]{f_angle, radius});
            } else {
                retVal = generator.formatHardware(34144284, this,
                        new String[]{f_angle, radius});

            }
            break;
        case 1:
            if (dir == 0) {
                retVal = generator.formatHardware(34144285, this,
                        new String[]{f_angle, radius});
            } else {
                retVal = generator.formatHardware(34144286, this,
                        new String[]{f_angle, radius});
            }
            break;
        default:
            break;
        }
        return retVal;
    }

    @Override
    protected CompletableTask createCommand(
            final StackController controller, final TurtleBlock turtleDevice) {
        final float z = turtleDevice.getAxisZ();
        final int dir = getOffset(1);
        final int opt = getOffset(3);
        CompletableTask command = null;
        // The value is clamped before it is negated, so the left/right choice is the only source
        // of a negative value. For example, 45 with index 1 becomes -45, while -10 becomes 0
        // first.
        float angle = getFloatParam(2);
        if (angle < 0.0f) {
            angle = 0.0f;
        }
        final int lrIndex = getOffset(5);
        if (lrIndex == 1) {
            // 방향 인덱스가 1이면 음값으로 전달한다.
            angle = -angle;
        }

        // The radius is clamped to 0 separately and is never negated.
        float radius = getFloatParam(4);
        if (radius < 0.0f) {
            radius = 0.0f;
        }
        // Mode 0 or 1 and direction 0 versus any other index choose the device call, and each call
        // receives the signed number, the radius and the Z value. An unknown mode returns null.
        switch (opt) {
        case 0:
            if (dir == 0) {
                command = turtleDevice.arcForward(angle, radius, z);
            } else {
                command = turtleDevice.arcRight(angle, radius, z);
            }
            break;
        case 1:
            if (dir == 0) {
                command = turtleDevice.arcBackward(angle, radius, z);
            } else {
                command = turtleDevice.arcTurn(angle, radius, z);
            }
            break;
        default:
            break;
        }
        return command;
    }

    /**
     * Public typed copy; copy() delegates here.
     */
    public TurnDegSecWithRadiusInDirectionBlock duplicate() {
        return new TurnDegSecWithRadiusInDirectionBlock(this);
    }
}
