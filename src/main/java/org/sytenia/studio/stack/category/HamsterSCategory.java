/*
 * Builds the palette for the Hamster S robot across three levels, all inside the constructor, and
 * getBlocks returns one stored list per ordinal. Each block is created once and the same instance
 * is shared by every list it joins. Every imported block comes from the hamster.s package, so
 * names such as BoardMoveForwardBlock refer to different classes than in HamsterCategory. Apart
 * from the two board blocks, the levels use separate movement blocks, so a higher level is not a
 * superset of a lower one.
 */
package org.sytenia.studio.stack.category;

import android.content.Context;

import java.util.ArrayList;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.hardware.hamster.s.BatteryStateBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.BoardMoveForwardBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.BoardTurnBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.ChangeBothWheelsByBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.ChangeBuzzerByBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.ChangeLedByRgbBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.ChangeOutputByBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.ChangeTempoByBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.ChangeWheelByBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.ClearLedBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.ClearSoundBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.ExtensionInputBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.FollowLineUntilIntersectionBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.FollowLineUsingFloorSensorBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.GripperBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.HandFoundBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.MoveBackwardBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.MoveBackwardCmSecBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.MoveBackwardUnitBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.MoveForwardBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.MoveForwardCmSecBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.MoveForwardUnitBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.PivotAroundUnitInDirectionBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.PivotAroundWheelDegSecInDirectionBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.PlayNoteBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.PlayNoteForBeatsBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.PlaySoundBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.PlaySoundTimesBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.PlaySoundTimesUntilDoneBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.ReadSerialUntilBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.ReleaseGripperBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.RestForBeatsBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.SensorBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.SerialInputBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.SetBothWheelsToBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.SetBuzzerToBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.SetFollowingGainToBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.SetFollowingSpeedToBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.SetLedToColorBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.SetLedToPickerBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.SetLedToRgbBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.SetOutputToBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.SetPortToBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.SetSerialRateToBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.SetTempoToBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.SetWheelToBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.StopBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.TiltBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.TurnBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.TurnBodyDegSecWithRadiusInDirectionBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.TurnDegSecInPlaceBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.TurnUnitInPlaceBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.TurnUnitWithRadiusInDirectionBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.WhenHandFoundBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.WhenTiltBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.WriteSerialBlock;

import school.hamster.android.stack.R;

public final class HamsterSCategory extends HardwareCategory {
    /**
     * After the constructor this list holds 12 blocks, the intermediate list 21 and the advanced
     * list 47.
     */
    private final ArrayList basicBlocks = new ArrayList<>();
    private final ArrayList intermediateBlocks = new ArrayList<>();
    private final ArrayList advancedBlocks = new ArrayList<>();

    public HamsterSCategory(Context context) {
        super(R.drawable.ic_robomation_hamster_s, R.drawable.ic_category_robomation_hamster_s,
                R.string.category_hamster_s);

        // A single variable is reused for every block. Each add must follow the constructor call
        // it belongs to, or an instance would be added again under the wrong group.
        Block b;

        // The board blocks are the only movement blocks present in all three lists, and they come
        // first in each.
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
        // The plain forward, backward and turn blocks are basic only.
        basicBlocks.add(b);

        b = new MoveBackwardBlock(context);
        basicBlocks.add(b);

        b = new TurnBlock(context);
        basicBlocks.add(b);

        b = new MoveForwardCmSecBlock(context);
        // Movement given in cm/sec and deg/sec belongs only to the intermediate level, so none of
        // these five blocks appears in the advanced list.
        intermediateBlocks.add(b);

        b = new MoveBackwardCmSecBlock(context);
        intermediateBlocks.add(b);

        b = new TurnDegSecInPlaceBlock(context);
        intermediateBlocks.add(b);

        b = new PivotAroundWheelDegSecInDirectionBlock(context);
        intermediateBlocks.add(b);

        b = new TurnBodyDegSecWithRadiusInDirectionBlock(context);
        intermediateBlocks.add(b);

        b = new MoveForwardUnitBlock(context);
        // Unit-based movement, including pivoting and turning with a radius, is advanced only.
        advancedBlocks.add(b);

        b = new MoveBackwardUnitBlock(context);
        advancedBlocks.add(b);

        b = new TurnUnitInPlaceBlock(context);
        advancedBlocks.add(b);

        b = new PivotAroundUnitInDirectionBlock(context);
        advancedBlocks.add(b);

        b = new TurnUnitWithRadiusInDirectionBlock(context);
        advancedBlocks.add(b);

        b = new ChangeBothWheelsByBlock(context);
        // Wheel control, line following, following speed and gain, and stop are advanced only. The
        // intermediate list has no stop block.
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

        b = new SetFollowingGainToBlock(context);
        advancedBlocks.add(b);

        b = new StopBlock(context);
        advancedBlocks.add(b);

        // led

        b = new SetLedToColorBlock(context);
        // Setting the LED by color or by picker is offered at every level.
        basicBlocks.add(b);
        intermediateBlocks.add(b);
        advancedBlocks.add(b);

        b = new SetLedToPickerBlock(context);
        basicBlocks.add(b);
        intermediateBlocks.add(b);
        advancedBlocks.add(b);

        b = new ChangeLedByRgbBlock(context);
        // The RGB forms of the LED blocks are added only to the advanced list.
        advancedBlocks.add(b);

        b = new SetLedToRgbBlock(context);
        advancedBlocks.add(b);

        b = new ClearLedBlock(context);
        basicBlocks.add(b);
        intermediateBlocks.add(b);
        advancedBlocks.add(b);

        // sound

        b = new PlaySoundBlock(context);
        // The single play-sound block is basic only. The repeating variants below replace it at
        // the two higher levels.
        basicBlocks.add(b);

        b = new PlaySoundTimesBlock(context);
        intermediateBlocks.add(b);
        advancedBlocks.add(b);

        b = new PlaySoundTimesUntilDoneBlock(context);
        intermediateBlocks.add(b);
        advancedBlocks.add(b);

        b = new ChangeBuzzerByBlock(context);
        // Direct buzzer control and single notes are advanced only.
        advancedBlocks.add(b);

        b = new SetBuzzerToBlock(context);
        advancedBlocks.add(b);

        b = new ClearSoundBlock(context);
        // Unlike the play blocks, clear-sound is added to all three lists.
        basicBlocks.add(b);
        intermediateBlocks.add(b);
        advancedBlocks.add(b);

        b = new PlayNoteBlock(context);
        advancedBlocks.add(b);

        b = new PlayNoteForBeatsBlock(context);
        // The beat and tempo blocks appear at the intermediate and advanced levels.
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
        // The raw sensor and battery blocks are advanced only. The tilt blocks start at
        // intermediate, and the hand-found blocks are in all three lists.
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

        b = new ReleaseGripperBlock(context);
        advancedBlocks.add(b);

        b = new ExtensionInputBlock(context);
        advancedBlocks.add(b);

        // serial

        b = new WriteSerialBlock(context);
        // The four serial blocks go only into the advanced list and have no counterpart in
        // HamsterCategory.
        advancedBlocks.add(b);

        b = new ReadSerialUntilBlock(context);
        advancedBlocks.add(b);

        b = new SetSerialRateToBlock(context);
        advancedBlocks.add(b);

        b = new SerialInputBlock(context);
        advancedBlocks.add(b);
    }

    @Override
    public ArrayList getBlocks(int ordinal) {
        // The stored list is returned directly, so changes a caller makes persist. Ordinal 0, a
        // negative value or 3 all fall into the default case, while ordinal 2 returns the 21-block
        // intermediate list.
        switch (ordinal) {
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
