/*
 * Builds the Hamster robot palette for three levels, all inside the constructor, and getBlocks
 * hands back one of the three stored lists. Each block is created once, and that same instance is
 * added to every list it belongs to, so a level is a selection of shared objects. The levels do
 * not nest: the plain move and turn blocks appear only in the basic list, while the timed ones
 * appear only in the other two. Ordinal 1 selects basic, 2 selects intermediate, and any other
 * value selects the advanced list.
 */
package org.sytenia.studio.stack.category;

import android.content.Context;

import java.util.ArrayList;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.hardware.hamster.BatteryStateBlock;
import org.sytenia.studio.stack.block.hardware.hamster.BeepBlock;
import org.sytenia.studio.stack.block.hardware.hamster.BoardMoveForwardBlock;
import org.sytenia.studio.stack.block.hardware.hamster.BoardTurnBlock;
import org.sytenia.studio.stack.block.hardware.hamster.ChangeBothWheelsByBlock;
import org.sytenia.studio.stack.block.hardware.hamster.ChangeBuzzerByBlock;
import org.sytenia.studio.stack.block.hardware.hamster.ChangeOutputByBlock;
import org.sytenia.studio.stack.block.hardware.hamster.ChangeTempoByBlock;
import org.sytenia.studio.stack.block.hardware.hamster.ChangeWheelByBlock;
import org.sytenia.studio.stack.block.hardware.hamster.ClearBuzzerBlock;
import org.sytenia.studio.stack.block.hardware.hamster.ClearGripperBlock;
import org.sytenia.studio.stack.block.hardware.hamster.ClearLedBlock;
import org.sytenia.studio.stack.block.hardware.hamster.ExtensionInputBlock;
import org.sytenia.studio.stack.block.hardware.hamster.FollowLineUntilIntersectionBlock;
import org.sytenia.studio.stack.block.hardware.hamster.FollowLineUsingFloorSensorBlock;
import org.sytenia.studio.stack.block.hardware.hamster.GripperBlock;
import org.sytenia.studio.stack.block.hardware.hamster.HandFoundBlock;
import org.sytenia.studio.stack.block.hardware.hamster.MoveBackwardBlock;
import org.sytenia.studio.stack.block.hardware.hamster.MoveBackwardForSecsBlock;
import org.sytenia.studio.stack.block.hardware.hamster.MoveForwardBlock;
import org.sytenia.studio.stack.block.hardware.hamster.MoveForwardForSecsBlock;
import org.sytenia.studio.stack.block.hardware.hamster.PlayNoteBlock;
import org.sytenia.studio.stack.block.hardware.hamster.PlayNoteForBeatsBlock;
import org.sytenia.studio.stack.block.hardware.hamster.RestForBeatsBlock;
import org.sytenia.studio.stack.block.hardware.hamster.SensorBlock;
import org.sytenia.studio.stack.block.hardware.hamster.SetBothWheelsToBlock;
import org.sytenia.studio.stack.block.hardware.hamster.SetBuzzerToBlock;
import org.sytenia.studio.stack.block.hardware.hamster.SetFollowingSpeedToBlock;
import org.sytenia.studio.stack.block.hardware.hamster.SetLedToBlock;
import org.sytenia.studio.stack.block.hardware.hamster.SetOutputToBlock;
import org.sytenia.studio.stack.block.hardware.hamster.SetPortToBlock;
import org.sytenia.studio.stack.block.hardware.hamster.SetTempoToBlock;
import org.sytenia.studio.stack.block.hardware.hamster.SetWheelToBlock;
import org.sytenia.studio.stack.block.hardware.hamster.StopBlock;
import org.sytenia.studio.stack.block.hardware.hamster.TiltBlock;
import org.sytenia.studio.stack.block.hardware.hamster.TurnBlock;
import org.sytenia.studio.stack.block.hardware.hamster.TurnForSecsBlock;
import org.sytenia.studio.stack.block.hardware.hamster.WhenHandFoundBlock;
import org.sytenia.studio.stack.block.hardware.hamster.WhenTiltBlock;

import school.hamster.android.stack.R;

public final class HamsterCategory extends HardwareCategory {
    /**
     * After the constructor this list holds 10 blocks, the intermediate list 16 and the advanced
     * list 36. Nothing adds to any of them outside the constructor.
     */
    private final ArrayList basicBlocks = new ArrayList<>();
    private final ArrayList intermediateBlocks = new ArrayList<>();
    private final ArrayList advancedBlocks = new ArrayList<>();

    public HamsterCategory(Context context) {
        super(R.drawable.ic_robomation_hamster, R.drawable.ic_category_robomation_hamster,
                R.string.category_hamster);

        // One variable is reused for every new block. Each group of add calls must come right
        // after its own constructor call, or the previous instance would be added a second time.
        Block b;

        // The board blocks lead all three lists because they are added first.
        b = new BoardMoveForwardBlock(context);
        basicBlocks.add(b);
        intermediateBlocks.add(b);
        advancedBlocks.add(b);

        b = new BoardTurnBlock(context);
        basicBlocks.add(b);
        intermediateBlocks.add(b);
        advancedBlocks.add(b);

        // move, turn

        b = new MoveForwardBlock(context);
        // The untimed forward, backward and turn blocks belong only to the basic level.
        basicBlocks.add(b);

        b = new MoveBackwardBlock(context);
        basicBlocks.add(b);

        b = new TurnBlock(context);
        basicBlocks.add(b);

        b = new MoveForwardForSecsBlock(context);
        // From the intermediate level up, timed movement takes the place of the plain moves.
        intermediateBlocks.add(b);
        advancedBlocks.add(b);

        b = new MoveBackwardForSecsBlock(context);
        intermediateBlocks.add(b);
        advancedBlocks.add(b);

        b = new TurnForSecsBlock(context);
        intermediateBlocks.add(b);
        advancedBlocks.add(b);

        b = new ChangeBothWheelsByBlock(context);
        // The wheel, line-following and stop blocks appear only in the advanced list.
        advancedBlocks.add(b);

        b = new SetBothWheelsToBlock(context);
        advancedBlocks.add(b);

        b = new ChangeWheelByBlock(context);
        advancedBlocks.add(b);

        b = new SetWheelToBlock(context);
        advancedBlocks.add(b);

        b = new FollowLineUsingFloorSensorBlock(context);
        advancedBlocks.add(b);

        b = new FollowLineUntilIntersectionBlock(context);
        advancedBlocks.add(b);

        b = new SetFollowingSpeedToBlock(context);
        advancedBlocks.add(b);

        b = new StopBlock(context);
        advancedBlocks.add(b);

        // led

        b = new SetLedToBlock(context);
        // The LED, beep and hand-found blocks are common to all three levels.
        basicBlocks.add(b);
        intermediateBlocks.add(b);
        advancedBlocks.add(b);

        b = new ClearLedBlock(context);
        basicBlocks.add(b);
        intermediateBlocks.add(b);
        advancedBlocks.add(b);

        // beep

        b = new BeepBlock(context);
        basicBlocks.add(b);
        intermediateBlocks.add(b);
        advancedBlocks.add(b);

        // buzzer

        b = new ChangeBuzzerByBlock(context);
        // Direct buzzer control and single notes are advanced only. The beat and tempo blocks
        // below also reach the intermediate list.
        advancedBlocks.add(b);

        b = new SetBuzzerToBlock(context);
        advancedBlocks.add(b);

        b = new ClearBuzzerBlock(context);
        advancedBlocks.add(b);

        b = new PlayNoteBlock(context);
        advancedBlocks.add(b);

        b = new PlayNoteForBeatsBlock(context);
        intermediateBlocks.add(b);
        advancedBlocks.add(b);

        b = new RestForBeatsBlock(context);
        intermediateBlocks.add(b);
        advancedBlocks.add(b);

        b = new ChangeTempoByBlock(context);
        intermediateBlocks.add(b);
        advancedBlocks.add(b);

        b = new SetTempoToBlock(context);
        intermediateBlocks.add(b);
        advancedBlocks.add(b);

        // sensor

        b = new SensorBlock(context);
        // The raw sensor and battery blocks are advanced only, while the tilt blocks start at
        // intermediate.
        advancedBlocks.add(b);

        b = new WhenHandFoundBlock(context);
        basicBlocks.add(b);
        intermediateBlocks.add(b);
        advancedBlocks.add(b);

        b = new WhenTiltBlock(context);
        intermediateBlocks.add(b);
        advancedBlocks.add(b);

        b = new HandFoundBlock(context);
        basicBlocks.add(b);
        intermediateBlocks.add(b);
        advancedBlocks.add(b);

        b = new TiltBlock(context);
        intermediateBlocks.add(b);
        advancedBlocks.add(b);

        b = new BatteryStateBlock(context);
        advancedBlocks.add(b);

        // extension

        b = new SetPortToBlock(context);
        // The extension port, output and gripper blocks are limited to the advanced list.
        advancedBlocks.add(b);

        b = new ChangeOutputByBlock(context);
        advancedBlocks.add(b);

        b = new SetOutputToBlock(context);
        advancedBlocks.add(b);

        b = new GripperBlock(context);
        advancedBlocks.add(b);

        b = new ClearGripperBlock(context);
        advancedBlocks.add(b);

        b = new ExtensionInputBlock(context);
        advancedBlocks.add(b);
    }


    @Override
    public ArrayList getBlocks(int version) {
        // The stored list itself is returned, not a copy, so a caller that changes it changes the
        // palette for later calls. For example, version 5 falls into the default case and gets the
        // 36-block advanced list.
        switch (version) {
            case 1: {
                return basicBlocks;
            }
            case 2: {
                return intermediateBlocks;
            }
            default: {
                return advancedBlocks;
            }
        }
    }
}
