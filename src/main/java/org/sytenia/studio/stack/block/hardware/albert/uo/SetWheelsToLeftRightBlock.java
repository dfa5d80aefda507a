/*
 * A one-shot brick block that sets both wheel velocities at once: left in parameter 1 and right in
 * parameter 2, each a percentage from -100 to 100. canLeave clamps both values and passes them
 * together to setVelocity. formatText hands both slot texts to a single hardware format.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;
import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class SetWheelsToLeftRightBlock extends UoAlbertBrickBlock {
    private static final int[] blockIds = {
            R.string.block_set_wheels_to_left_right1, R.string.block_set_wheels_to_left_right2
    };

    public SetWheelsToLeftRightBlock(Context context) {
        // Both wheels default to 50.
        this(context, 50f, 50f);
    }

    public SetWheelsToLeftRightBlock(Context context, float leftVelocity, float rightVelocity) {
        super(context, 3, blockIds);
        final FloatValue leftTvar = new FloatValue(R.string.title_left_wheel_velocity, R.string.unit_perc, leftVelocity);
        leftTvar.setMin(-100f);
        leftTvar.setMax(100f);
        addParam(leftTvar);
        final FloatValue rightTvar = new FloatValue(R.string.title_right_wheel_velocity, R.string.unit_perc, rightVelocity);
        rightTvar.setMin(-100f);
        rightTvar.setMax(100f);
        addParam(rightTvar);
    }

    private SetWheelsToLeftRightBlock(SetWheelsToLeftRightBlock origin) {
        super(origin);
    }

    @Override
    public final Block copy() {
        return copyBlock();
    }

    @Override
    public final String formatText(SyntaxGenerator gen) {
        return gen.formatHardware(34144296, this,
                new String[] {getTextAt(1, gen), getTextAt(2, gen)});
    }

    @Override
    public final void setViewAt(BlockView view, int pos) {
        super.setViewAt(view, pos);
        // Only the slot 2 view is handed to refreshLabels.
        switch (pos) {
            case 2:
                refreshLabels(view);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLabelIndex(boolean preview) {
        // The label index follows the particle value of parameter 2 alone and does not depend on
        // the left velocity.
        return getRoParticleParam(2, preview);
    }

    @Override
    public final boolean canLeave(StackController ctrl) {
        final AlbertUoHardware hardware = getHardware();
        if (hardware != null) {
            // Each velocity is clamped to -100..100 before sending, so left 150 and right -120 go
            // out as 100 and -100. Values inside the range pass unchanged.
            float leftVelocity = getFloatParam(1);
            if (leftVelocity < -100f) {
                leftVelocity = -100f;
            } else if (leftVelocity > 100f) {
                leftVelocity = 100f;
            }
            final float param = getFloatParam(2);
            // Same clamp as the left velocity, written as a nested conditional.
            final float rightVelocity = !(param < -100f) ? (param > 100f ? 100f : param) : -100f;
            // Both velocities go out in one call, after both are clamped. With no hardware nothing
            // is sent, and the block still finishes at once.
            hardware.setVelocity(leftVelocity, rightVelocity);
        }
        return true;
    }

    public SetWheelsToLeftRightBlock copyBlock() {
        return new SetWheelsToLeftRightBlock(this);
    }
}
