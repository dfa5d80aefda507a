/*
 * Builds a turtle command block from four choices (wheel, a non-negative amount, a turn unit and a
 * direction) and turns them into generated code text and a device task. Slots are read by index
 * from 1: wheel is 1, amount 2, unit 3, direction 4. The three static resolvers all read slot 3,
 * so the amount's title, unit label and limit follow the unit choice. formatText and createCommand
 * choose first on the unit and then on the wheel, and direction 1 negates the amount in both.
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
import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

/**
 * 좌/우 중 하나의 바퀴를 축으로 각도, 시간 또는 펄스 단위만큼 회전
 */
public final class PivotAroundWheelUnitInDirectionBlock extends TurtleControlBlock {
    /**
     * Maps the unit choice in slot 3 to the amount's title string: 0 angle, 1 time, 2 pulse; any
     * other index yields 0.
     */
    private static final TitleResolver titleSource = new TitleResolver() {
        @Override
        public int getTitleId(Block owner) {
            switch(owner.getOffset(3)) {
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

    /**
     * Same unit-choice mapping as titleSource, giving the unit label shown after the amount; an
     * index outside 0 to 2 yields 0.
     */
    private static final UnitResolver unitSource = new UnitResolver() {
        @Override
        public int resolve(Block owner) {
            switch(owner.getOffset(3)) {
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
     * True for every unit choice except 2; the amount parameter receives it through setLimit.
     */
    private static final BlockPredicate visibilitySource = new BlockPredicate() {
        @Override
        public boolean accepts(Block owner) {
            return owner.getOffset(3) != 2;
        }
    };

    private static final int[] labelIds = { R.string.block_pivot_around_wheel_unit_in_direction };

    public PivotAroundWheelUnitInDirectionBlock(Context context) {
        // Defaults: wheel choice 0, amount 90, unit choice 0, direction choice 0.
        this(context, 0, 90.0f, 0, 0);
    }

    public PivotAroundWheelUnitInDirectionBlock(Context context, int offset0, float offset1, int offset2, int offset3) {
        super(context, 3, labelIds);

        // The order of addParam calls fixes the slot indices used by every getOffset and getTextAt
        // call in this class.
        addParam(new ArrayChoiceValue(BlockDefaults.wheelChoices(context), offset0));
        FloatValue f2 = new FloatValue(titleSource, unitSource, offset1);
        f2.setMin(0);
        f2.setLimit(visibilitySource);
        addParam(f2);
        addParam(new ArrayChoiceValue(BlockDefaults.turnUnitChoices(context), offset2));
        addParam(new ArrayChoiceValue(BlockDefaults.directionChoices(context), offset3));
    }

    private PivotAroundWheelUnitInDirectionBlock(PivotAroundWheelUnitInDirectionBlock b) {
        super(b);
    }

    @Override
    public Block copy() {
        return copyBlock();
    }

    @Override
    public String formatText(SyntaxGenerator g) {
        String text = null;

        text = getTextAt(2, g);
        int d = getOffset(1);
        int u = getOffset(3);

        // Direction choice 1 puts a minus sign in front of the amount text, so 90 becomes -90,
        // matching the negation in createCommand.
        if (getOffset(4) == 1) {
            text = "-" + text;
        }

        switch (u) {
            case 0:
                text = d == 0 ?
                    g.formatHardware(34144289, this, new String[] { text }) :
                    g.formatHardware(34144290, this, new String[] { text });
                break;
            case 1:
                text = d == 0 ?
                    g.formatHardware(34144291, this, new String[] { text }) :
                    g.formatHardware(34144292, this, new String[] { text });
                break;
            case 2:
                text = d == 0 ?
                    g.formatHardware(34144293, this, new String[] { text }) :
                    g.formatHardware(34144294, this, new String[] { text });
                break;
            // An unknown unit index gives empty text instead of a formatted call.
            default:
                text = "";
                break;
        }

        return text;
    }

    @Override
    protected CompletableTask createCommand(StackController controller, final TurtleBlock device) {
        CompletableTask task = null;
        float n = 0;

        // The device's Z axis value is read once and passed unchanged to whichever move call is
        // chosen.
        float z = device.getAxisZ();
        int d = getOffset(1);
        int u = getOffset(3);

        n = getFloatParam(2);
        // Negative amounts are clamped to 0 before the direction sign is applied, so only the
        // direction sets the sign: -30 with direction 1 gives -0, while 30 gives -30.
        if (n < 0) {
            n = 0;
        }
        if (getOffset(4) == 1) {
            n = -n;
        }

        // Example: unit 1 with wheel 0 calls moveAhead(n, z), and with any other wheel
        // moveRight(n, z); an unknown unit leaves task null.
        switch(u) {
            case 0:
                task = d == 0 ?
                    device.moveTurn(n, z) :
                    device.moveLeft(n, z);
                break;
            case 1:
                task = d == 0 ?
                    device.moveAhead(n, z) :
                    device.moveRight(n, z);
                break;
            case 2:
                task = d == 0 ?
                    device.moveSide2(n, z) :
                    device.moveUp(n, z);
                break;
            default:
                break;
        }

        return task;
    }

    @Override
    public void setViewAt(BlockView v, int t) {
        super.setViewAt(v, t);
        // Runs only when slot 3 is set to unit choice 2: the amount's own minimum is applied again
        // and its text is written back into slot 2 of the view.
        if (t == 3) {
            int x = getOffset(t);
            if (x == 2) {
                FloatValue f = (FloatValue)getParamInfo(2);
                f.setMin(f.getMin());
                v.setSlotText(2, f.getText());
            }
        }
    }

    public PivotAroundWheelUnitInDirectionBlock copyBlock() {
        return new PivotAroundWheelUnitInDirectionBlock(this);
    }
}
