/*
 * A one-shot brick block that sets the velocity of the left wheel, the right wheel or both, as a
 * percentage from -100 to 100. A choice parameter picks the wheel and a float parameter holds the
 * velocity. The shared title resolver renames the velocity slot to match the current choice, and
 * formatText picks one of three hardware formats by that same choice. canLeave clamps the velocity
 * and sends it through setX, setY or setSpeed. The choice also feeds getLabelIndex, and setViewAt
 * refreshes labels when either slot is bound.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;
import org.sytenia.studio.stack.resolvers.TitleResolver;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class SetWheelToBlock extends UoAlbertBrickBlock {
    /**
     * Reads the choice from parameter 1 of whichever block it is given, so one static instance
     * serves every SetWheelToBlock. A choice outside 0 to 2 gives 0.
     */
    private static final TitleResolver titleSource = new TitleResolver() {
        @Override
        public final int getTitleId(Block blk) {
            switch (blk.getOffset(1)) {
                case 0:
                    return R.string.title_left_wheel_velocity;
                case 1:
                    return R.string.title_right_wheel_velocity;
                case 2:
                    return R.string.title_both_wheels_velocity;
                default:
                    return 0;
            }
        }
    };

    private static final int[] blockIds = {
            R.string.block_set_wheel_to1, R.string.block_set_wheel_to2,
            R.string.block_set_wheel_to3, R.string.block_set_wheel_to4
    };

    /**
     * Defaults to wheel choice 0 and a velocity of 50.
     */
    public SetWheelToBlock(Context context) {
        this(context, 0, 50f);
    }

    /**
     * Parameter 1 is the wheel choice and parameter 2 the velocity. The order of the addParam
     * calls fixes these indexes, which formatText, getLabelIndex and canLeave rely on.
     */
    public SetWheelToBlock(Context context, int wheels, float velocity) {
        super(context, 3, blockIds);
        addParam(new ArrayChoiceValue(BlockDefaults.getWheelModes(context), wheels));
        final FloatValue velocityTvar = new FloatValue(titleSource, R.string.unit_perc, velocity);
        velocityTvar.setMin(-100f);
        velocityTvar.setMax(100f);
        addParam(velocityTvar);
    }

    private SetWheelToBlock(SetWheelToBlock origin) {
        super(origin);
    }

    @Override
    public final Block copy() {
        return copyBlock();
    }

    @Override
    public final String formatText(SyntaxGenerator gen) {
        final int wheels = getOffset(1);
        final String velocity = getTextAt(2, gen);
        // A choice outside 0 to 2 produces empty text.
        switch (wheels) {
            case 0:
                return gen.formatHardware(34144300, this, new String[] {velocity});
            case 1:
                return gen.formatHardware(34144301, this, new String[] {velocity});
            case 2:
                return gen.formatHardware(34144302, this, new String[] {velocity});
            default:
                return "";
        }
    }

    @Override
    public final void setViewAt(BlockView view, int pos) {
        super.setViewAt(view, pos);
        // Views for slots 1 and 2 are handed to refreshLabels after the base class has bound them.
        switch (pos) {
            case 1:
            case 2:
                refreshLabels(view);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLabelIndex(boolean preview) {
        // Choice 2 maps to the odd index and any other choice to the even one. With a parameter 2
        // particle value of 1, choice 2 gives 3, while choice 0 or 1 gives 2.
        return (getIntParam(1, preview) == 2) ? getRoParticleParam(2, preview) * 2 + 1 :
                getRoParticleParam(2, preview) * 2;
    }

    @Override
    public final boolean canLeave(StackController ctrl) {
        // Starting at -100 covers the low end of the clamp, because a value below -100 never
        // overwrites it. So -150 is sent as -100, 150 as 100 and 40 as 40.
        float velocity = -100f;
        final AlbertUoHardware hardware = getHardware();
        if (hardware != null) {
            final int offset = getOffset(1);
            final float param = getFloatParam(2);
            // clamp to [-100, 100]
            if (!(param < -100f)) {
                if (param > 100f) {
                    velocity = 100f;
                } else {
                    velocity = param;
                }
            }
            // Each choice drives a different hardware setter, and an unknown choice sends nothing.
            // Either way the block finishes after a single call.
            switch (offset) {
                case 0:
                    hardware.setX(velocity);
                    break;
                case 1:
                    hardware.setY(velocity);
                    break;
                case 2:
                    hardware.setSpeed(velocity);
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    public SetWheelToBlock copyBlock() {
        return new SetWheelToBlock(this);
    }
}
