package org.sytenia.studio.stack.block.hardware.hamster;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.value.FloatValue;

import school.hamster.android.stack.R;

public final class ChangeTempoByBlock extends HamsterBrickBlock {
    private static final int[] messageIds = new int[] { R.string.block_change_tempo_by };

    public ChangeTempoByBlock(Context context) {
        this(context, 20.f);
    }

    /**
     * The delta is parameter 1, a float labelled in beats per minute. The no-argument constructor
     * starts it at 20.
     */
    public ChangeTempoByBlock(Context context, float initialValue) {
        super(context, 5, messageIds);

        FloatValue newParamInfo = new FloatValue(R.string.title_tempo_variation, R.string.unit_bpm, initialValue);

        addParam(newParamInfo);
    }

    private ChangeTempoByBlock(ChangeTempoByBlock block) {
        super(block);
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        String[] params = new String[] {
                getTextAt(1, generator)
        };

        return generator.formatHardware(33816624, this, params);
    }

    /**
     * Applies the tempo delta once and finishes in the same poll. With no robot it finishes
     * without effect.
     */
    @Override
    public boolean canLeave(StackController controller) {
        BaseHardware hamster = getRobot();
        if (hamster != null) {
            float delta = getFloatParam(1);
            hamster.changeTempoBy(delta);
        }
        return true;
    }

    public ChangeTempoByBlock duplicate() {
        return new ChangeTempoByBlock(this);
    }
}
