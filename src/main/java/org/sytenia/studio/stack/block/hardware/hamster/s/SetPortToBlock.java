/*
 * Defines a block that sets the port mode of channel A, B or both. Param 1 chooses the channel and
 * param 2 picks an entry from the port list. getPortNumber turns that entry's offset into a mode
 * number through the portNumbers table. formatText passes that number to the generator under one
 * of three hardware codes chosen by channel offset. canLeave sends the same number to
 * setPortModeA, setPortModeB or both.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class SetPortToBlock extends HamsterSBrickBlock {
    /**
     * Maps the port choice's offset to the mode number sent to hardware. The table skips 4, 6 and
     * 7, so offset 4 gives 5 and offset 7 gives 10.
     */
    private static final int[] portNumbers = {0, 1, 2, 3, 5, 8, 9, 10};
    private static final int[] stringIds = {
        R.string.block_set_port_to1,
        R.string.block_set_port_to2
    };

    public SetPortToBlock(Context context) {
        // Defaults to channel entry 0 and port entry 0, which maps to mode 0.
        this(context, 0, 0);
    }

    public SetPortToBlock(Context context, int channelIndex, int portIndex) {
        super(context, 14, stringIds);

        addParam(new ArrayChoiceValue(BlockDefaults.getPortChoices(context), channelIndex));
        addParam(new ArrayChoiceValue(BlockDefaults.portProvider(context), portIndex));
    }

    private SetPortToBlock(SetPortToBlock orig) {
        super(orig);
    }

    /**
     * Clamps the offset into the table instead of failing. A negative offset uses the first entry
     * (0), and an offset of 8 or more uses the last (10).
     */
    private int getPortNumber() {
        int index = getOffset(2);
        if(index<0)
            index = 0;
        else if(index>=portNumbers.length)
            index = portNumbers.length-1;

        return portNumbers[index];
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        int offset = getOffset(1);
        int port = getPortNumber();

        // The mode number goes to the generator as its own argument, with an empty text array. An
        // unknown channel offset yields an empty string.
        switch(offset) {
        case 0:     // A
            return generator.formatHardware(0x02040032, this, port, new String[0]);
        case 1:     // B
            return generator.formatHardware(0x02040033, this, port, new String[0]);
        case 2:     // A+B
            return generator.formatHardware(0x02040034, this, port, new String[0]);
        default:
            return "";
        }
    }

    @Override
    public void setViewAt(BlockView view, int valueIndex) {
        super.setViewAt(view, valueIndex);

        // getLabelIndex reads only the channel choice, so labels are refreshed only when index 1
        // changes.
        if(valueIndex==1)
            refreshLabels(view);
    }

    @Override
    public int getLabelIndex(boolean searchEditor) {
        int width;
        // A choice of 2 selects label variant 1, and any other choice selects variant 0.
        switch(this.getIntParam(1, searchEditor)) {
        case 2:
            width = 1;
            break;
        default:
            width = 0;
            break;
        }

        return width;
    }

    @Override
    public boolean canLeave(StackController controller) {
        BaseHardware sensor = getSensor();
        if(sensor!=null) {
            int offset = getOffset(1);

            switch(offset) {
            case 0:     // A
                sensor.setPortModeA(getPortNumber());
                break;
            case 1:     // B
                sensor.setPortModeB(getPortNumber());
                break;
            case 2:     // A+B
                // For both channels the mode number is looked up once and sent to A, then to B.
                int port = getPortNumber();
                sensor.setPortModeA(port);
                sensor.setPortModeB(port);
                break;
            }
        }
        return true;
    }

    public SetPortToBlock duplicate() {
        return new SetPortToBlock(this);
    }
}
