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

/**
 * Defines a turtle control block with direction, number, three-way unit mode, radius and
 * left/right parameters, and turns them into generated code text and a device command. The mode at
 * slot 3 and the direction at slot 1 pick one of six format codes and one of six TurtleBlock
 * calls. The left/right index at slot 5 only negates the number, as text in formatText and as a
 * float in createCommand. The number's title and unit come from per-mode resolvers, and the
 * enabled rule rejects mode 2. setViewAt refreshes the number's display when the mode changes to
 * 2.
 */
public final class TurnUnitWithRadiusInDirectionBlock extends TurtleControlBlock {
    private static final int[]                   nameResIds    = {
        R.string.block_turn_body_unit_with_radius_in_direction
    };
    private static final TitleResolver           titleProvider = new TurnUnitWithRadiusTitleResolver();
    private static final UnitResolver            unitProvider  = new TurnUnitWithRadiusUnitResolver();
    /**
     * Attached to the number parameter; it accepts the block unless its mode index is 2.
     */
    private static final BlockPredicate      enabledRule = new TurnUnitWithRadiusEnabledRule();

    public TurnUnitWithRadiusInDirectionBlock(final Context context) {
        // Defaults are the first direction, 90, the first unit mode, radius 6 and the first
        // left/right choice.
        this(context, 0, 90.0f, 0, 6.0f, 0);
    }

    public TurnUnitWithRadiusInDirectionBlock(final Context context, final int directionIndex,
            final float param, final int unitModeIndex, final float radius, final int lrIndex) {
        super(context, 3, nameResIds);

        // Parameters are added as direction 1, number 2, mode 3, radius 4, left/right 5. Every
        // method below reads them back by these positions, so they must not be reordered.
        addParam(new DataChoiceVariable(BlockDefaults.getDirections(context), directionIndex));

        FloatValue paramValue = new FloatValue(titleProvider, unitProvider, param);
        paramValue.setMin(0.0f);
        paramValue.setLimit(enabledRule);
        addParam(paramValue);

        // The unit-mode list supplies index 2, which the switches below and the enabled rule
        // handle.
        addParam(new ArrayChoiceValue(BlockDefaults.getUnitModes(context), unitModeIndex));

        // The radius keeps a fixed title and centimetre unit whatever the mode.
        FloatValue floatValue = new FloatValue(R.string.title_turn_radius, R.string.unit_cm, radius);
        floatValue.setMin(0.0f);
        addParam(floatValue);

        addParam(new ArrayChoiceValue(BlockDefaults.getRadiusDirections(context), lrIndex));
    }

    private TurnUnitWithRadiusInDirectionBlock(final TurnUnitWithRadiusInDirectionBlock b) {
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
        // Left/right index 1 prefixes the text with a minus sign. For example, "90" becomes "-90";
        // the radius text is never signed.
        String f_angle = angle;
        if (lrIndex == 1) {
            // 방향 인덱스가 1이면 음값으로 전달한다.
            f_angle = "-" + f_angle;
        }
        String retVal = "";

        // The mode selects a pair of codes and direction 0 versus any other index selects within
        // it. For example, mode 2 with direction 1 uses the sixth code. Each code receives the
        // signed number text and the radius text, and an unknown mode returns the empty string.
        switch (opt) {
        case 0:
            if (dir == 0) {
                retVal = generator.formatHardware(34144283, this,
                        new String[]{f_angle, radius});
            } else {
                retVal = generator.formatHardware(34144284,
                        this, new String[]{f_angle, radius});
            }
            break;
        case 1:
            if (dir == 0) {
                retVal = generator.formatHardware(34144285, this,
                        new String[]{f_angle, radius});
            } else {
                retVal = generator.formatHardware(34144286,
                        this, new String[]{f_angle, radius});
            }
            break;
        case 2:
            if (dir == 0) {
                retVal = generator.formatHardware(34144287,
                        this, new String[]{f_angle, radius});
            } else {
                retVal = generator.formatHardware(34144288,
                        this, new String[]{f_angle, radius});
            }
            break;
        default:
            break;
        }
        return retVal;
    }

    @Override
    protected CompletableTask createCommand(final StackController controller, final TurtleBlock hardware) {
        final float z = hardware.getAxisZ();
        final int dir = getOffset(1);
        final int opt = getOffset(3);
        CompletableTask command = null;
        // The value is clamped to 0 before the left/right sign is applied, so only index 1 can
        // make it negative. For example, 90 with index 1 is sent as -90, and -20 is sent as 0.
        float angle = getFloatParam(2);
        if (angle < 0.0f) {
            angle = 0.0f;
        }
        final int lrIndex = getOffset(5);
        if (lrIndex == 1) {
            // 방향 인덱스가 1이면 음값으로 전달한다.
            angle = -angle;
        }

        // The radius is clamped on its own and keeps its sign.
        float radius = getFloatParam(4);
        if (radius < 0.0f) {
            radius = 0.0f;
        }
        // The same three-by-two split as formatText chooses one device call, which receives the
        // signed number, the radius and the Z value. A mode outside 0 to 2 returns null.
        switch (opt) {
        case 0:
            if (dir == 0) {
                command = hardware.arcForward(angle, radius, z);
            } else {
                command = hardware.arcRight(angle, radius, z);
            }
            break;
        case 1:
            if (dir == 0) {
                command = hardware.arcBackward(angle, radius, z);
            } else {
                command = hardware.arcTurn(angle, radius, z);
            }
            break;
        case 2:
            if (dir == 0) {
                command = hardware.moveArcCm(angle, radius, z);
            } else {
                command = hardware.arcOffset(angle, radius, z);
            }
            break;
        default:
            break;
        }
        return command;
    }

    @Override
    public void setViewAt(final BlockView slotView, final int at) {
        super.setViewAt(slotView, at);

        // 명령어 선택 변경 시 값 범위 변경
        if (at == 3) {
            final int offset = getOffset(at);
            if (offset == 2) {
                final FloatValue v = (FloatValue) getParamInfo(2);
                v.setMin(0.0f);
                slotView.setSlotText(2, v.getText());
            }
        }
    }

    /**
     * Public typed copy; copy() delegates here.
     */
    public TurnUnitWithRadiusInDirectionBlock duplicate() {
        return new TurnUnitWithRadiusInDirectionBlock(this);
    }
}
