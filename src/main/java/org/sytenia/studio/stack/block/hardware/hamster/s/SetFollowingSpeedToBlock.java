/*
 * Defines a block that sets the robot's following speed from an entry in a speed list when the
 * stack leaves it. Its only param, at index 1, is an ArrayChoiceValue over the speed provider. A
 * new choice refreshes the labels, and getLabelIndex maps that choice to one of two label
 * variants. formatText passes the chosen value's text to the generator under a fixed hardware
 * code, and copies are made through the private copy constructor.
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

public final class SetFollowingSpeedToBlock extends HamsterSBrickBlock {
    private static final int[] stringIds = {
        R.string.block_set_following_speed_to1,
        R.string.block_set_following_speed_to2
    };

    public SetFollowingSpeedToBlock(Context context) {
        // Default speed is entry 4 of the speed provider's list.
        this(context, 4);
    }

    public SetFollowingSpeedToBlock(Context context, int speedIndex) {
        super(context, 3, stringIds);

        addParam(new ArrayChoiceValue(BlockDefaults.speedProvider(), speedIndex));
    }

    private SetFollowingSpeedToBlock(SetFollowingSpeedToBlock orig) {
        super(orig);
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        return generator.formatHardware(0x02040022, this, new String[] {getTextAt(1, generator)});
    }

    @Override
    public void setViewAt(BlockView view, int valueIndex) {
        super.setViewAt(view, valueIndex);

        // Only the speed choice at index 1 feeds getLabelIndex, so labels are refreshed only when
        // it changes.
        if(valueIndex==1)
            refreshLabels(view);
    }

    @Override
    public int getLabelIndex(boolean searchEditor) {
        int width;
        // Choices 2 and 5 select label variant 1 and every other choice selects variant 0. For
        // example, choice 5 returns 1 and choice 4 returns 0.
        switch(this.getIntParam(1, searchEditor)) {
        case 2:
        case 5:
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
        // With no sensor attached nothing is sent, but the block still returns true so the stack
        // moves on.
        BaseHardware sensor = getSensor();
        if(sensor!=null) {
            int offset = getOffset(1);
            // The choice offset is zero-based and the hardware value is one-based, so offset 0
            // sends 1 and offset 4 sends 5.
            sensor.setFollowingSpeed(offset+1);
        }
        return true;
    }

    public SetFollowingSpeedToBlock duplicate() {
        return new SetFollowingSpeedToBlock(this);
    }
}
