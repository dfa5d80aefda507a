/*
 * Implements a boolean data block that compares the robot's battery state code with a state picked
 * from a choice list built by BlockDefaults. readBoolean maps the chosen offset to one code and
 * compares it with getBatteryState. copy and copyDataBlock both return copies made by the private
 * copy constructor, and formatText yields an empty string.
 */
package org.sytenia.studio.stack.block.hardware.hamster;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.value.ArrayChoiceValue;

import school.hamster.android.stack.R;

public final class BatteryStateBlock extends HamsterBooleanDataBlock {
    private static final int[] messageIds = new int[] { R.string.block_battery_state };

    public BatteryStateBlock(Context context) {
        this(context, 0);
    }

    public BatteryStateBlock(Context context, int initialOffset) {
        super(context, 7, messageIds);

        // initialOffset selects the starting entry of the battery state list, and the one-argument
        // constructor uses entry 0.
        ArrayChoiceValue newParamInfo = new ArrayChoiceValue(BlockDefaults.getBatteryStateItems(context), initialOffset);

        addParam(newParamInfo);
    }

    private BatteryStateBlock(BatteryStateBlock block) {
        super(block);
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        return "";
    }

    public DataBlock copyDataBlock() {
        return duplicate();
    }

    @Override
    protected boolean readBoolean() {
        boolean carry = false;

        // With no robot the result stays false whatever the choice.
        BaseHardware hamster = getRobot();
        if (hamster != null) {
            // The mapping runs in reverse: offset 0 checks code 2, offset 1 checks code 1, and
            // offset 2 checks code 0. For example, offset 0 with getBatteryState returning 2 reads
            // true. Any other offset reads false.
            switch (getOffset(1)) {
                case 0: {
                    int remains = hamster.getBatteryState();
                    carry = (remains == 2);
                }
                break;

                case 1: {
                    int remains = hamster.getBatteryState();
                    carry = (remains == 1);
                }
                break;

                case 2: {
                    int remains = hamster.getBatteryState();
                    carry = (remains == 0);
                }
                break;
            }
        }

        return carry;
    }

    public BatteryStateBlock duplicate() {
        return new BatteryStateBlock(this);
    }
}
