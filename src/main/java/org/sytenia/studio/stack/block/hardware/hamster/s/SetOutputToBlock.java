/*
 * Defines a block that writes a value of 0–0xff to output A, output B or both. Param 1 chooses the
 * channel and param 2 is the value, a RangedNumberVariable whose title follows the channel choice.
 * formatText and canLeave both branch on the channel offset. formatText picks one of three
 * hardware codes for the generator. canLeave clamps the value and calls setOutputA, setOutputB, or
 * both in turn.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.resolvers.TitleResolver;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.RangedNumberVariable;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class SetOutputToBlock extends HamsterSBrickBlock {
    /**
     * Titles the value editor by channel offset: 0 is A, 1 is B and 2 is A and B. Any other offset
     * gives 0.
     */
    private static final TitleResolver outputTitle = new TitleResolver() {
        @Override
        public int getTitleId(Block block) {
            int title;
            switch(block.getOffset(1)) {
            case 0:
                title = R.string.title_output_a;
                break;
            case 1:
                title = R.string.title_output_b;
                break;
            case 2:
                title = R.string.title_output_ab;
                break;
            default:
                title = 0;
                break;
            }

            return title;
        }
    };
    private static final int[] stringIds = {
        R.string.block_set_output_to1,
        R.string.block_set_output_to2
    };

    public SetOutputToBlock(Context context) {
        // Defaults to channel entry 0 with a value of 100.
        this(context, 0, 100);
    }

    public SetOutputToBlock(Context context, int port, int speed) {
        super(context, 14, stringIds);

        addParam(new ArrayChoiceValue(BlockDefaults.channelProvider(context), port));
        RangedNumberVariable speedNumber = new RangedNumberVariable(outputTitle, 0, speed);
        speedNumber.setMinimum(0);
        // Bounds match the 0–0xff range that canLeave clamps to.
        speedNumber.setMaximum(0xff);
        addParam(speedNumber);
    }

    private SetOutputToBlock(SetOutputToBlock orig) {
        super(orig);
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        // Each channel offset has its own hardware code, and the value text is the single argument
        // in all three cases. An unknown offset yields an empty string.
        int offset = getOffset(1);
        String speed = getTextAt(2, generator);
        switch(offset) {
        case 0:     // A
            return generator.formatHardware(0x02040038, this, new String[] {speed});
        case 1:     // B
            return generator.formatHardware(0x02040039, this, new String[] {speed});
        case 2:     // A+B
            return generator.formatHardware(0x0204003a, this, new String[] {speed});
        default:
            return "";
        }
    }

    @Override
    public void setViewAt(BlockView view, int valueIndex) {
        super.setViewAt(view, valueIndex);

        // Only the value param at index 2 feeds getLabelIndex, so labels are refreshed only when
        // it changes.
        if(valueIndex==2)
            refreshLabels(view);
    }

    @Override
    public int getLabelIndex(boolean searchEditor) {
        // The label variant comes straight from the value param's particle index; the channel
        // choice plays no part.
        return getRoParticleParam(2, searchEditor);
    }

    @Override
    public boolean canLeave(StackController controller) {
        BaseHardware sensor = getSensor();
        if(sensor!=null) {
            int offset = getOffset(1);
            int value = getIntParamValue(2);
            // Clamps the value into 0–0xff. For example, 256 becomes 255, -1 becomes 0 and 100 is
            // sent as is.
            value = (value<0) ? 0 : (value>0xff) ? 0xff : value;

            switch(offset) {
            case 0:     // A
                sensor.setOutputA(value);
                break;
            case 1:     // B
                sensor.setOutputB(value);
                break;
            // The A+B case sends the same clamped value in two separate calls, A first and then B.
            case 2:     // A+B
                sensor.setOutputA(value);
                sensor.setOutputB(value);
                break;
            }
        }
        return true;
    }

    public SetOutputToBlock duplicate() {
        return new SetOutputToBlock(this);
    }
}
