/*
 * Builds the Albert school robot's block palette at three levels from block objects created once
 * in the constructor, and hands one of the lists back by level. Each block is made once, and the
 * same reference goes into every list it belongs to. A level therefore shows a chosen subset and
 * order of one shared set of objects, not copies. getBlocks only picks among the prebuilt lists
 * and does no other work.
 */
package org.sytenia.studio.stack.category;

import android.content.Context;

import java.util.ArrayList;

import org.sytenia.studio.stack.block.hardware.albert.school.BeepBlock;
import org.sytenia.studio.stack.block.hardware.albert.school.BodyLedBlock;
import org.sytenia.studio.stack.block.hardware.albert.school.ChangeBothWheelsByBlock;
import org.sytenia.studio.stack.block.hardware.albert.school.ChangeBuzzerByBlock;
import org.sytenia.studio.stack.block.hardware.albert.school.ChangeTempoByBlock;
import org.sytenia.studio.stack.block.hardware.albert.school.ChangeWheelByBlock;
import org.sytenia.studio.stack.block.hardware.albert.school.ClearBuzzerBlock;
import org.sytenia.studio.stack.block.hardware.albert.school.ClearEyeBlock;
import org.sytenia.studio.stack.block.hardware.albert.school.FrontLedBlock;
import org.sytenia.studio.stack.block.hardware.albert.school.HandFoundBlock;
import org.sytenia.studio.stack.block.hardware.albert.school.IsOidValueBlock;
import org.sytenia.studio.stack.block.hardware.albert.school.MoveBackwardBlock;
import org.sytenia.studio.stack.block.hardware.albert.school.MoveBackwardForSecsBlock;
import org.sytenia.studio.stack.block.hardware.albert.school.MoveForwardBlock;
import org.sytenia.studio.stack.block.hardware.albert.school.MoveForwardForSecsBlock;
import org.sytenia.studio.stack.block.hardware.albert.school.MoveToXYOnBoardBlock;
import org.sytenia.studio.stack.block.hardware.albert.school.PlayNoteBlock;
import org.sytenia.studio.stack.block.hardware.albert.school.PlayNoteForBeatsBlock;
import org.sytenia.studio.stack.block.hardware.albert.school.RestForBeatsBlock;
import org.sytenia.studio.stack.block.hardware.albert.school.SensorBlock;
import org.sytenia.studio.stack.block.hardware.albert.school.SetBoardSizeToBlock;
import org.sytenia.studio.stack.block.hardware.albert.school.SetBothWheelsToBlock;
import org.sytenia.studio.stack.block.hardware.albert.school.SetBuzzerToBlock;
import org.sytenia.studio.stack.block.hardware.albert.school.SetEyeToBlock;
import org.sytenia.studio.stack.block.hardware.albert.school.SetOrientationOnBoardBlock;
import org.sytenia.studio.stack.block.hardware.albert.school.SetTempoToBlock;
import org.sytenia.studio.stack.block.hardware.albert.school.SetWheelToBlock;
import org.sytenia.studio.stack.block.hardware.albert.school.StopBlock;
import org.sytenia.studio.stack.block.hardware.albert.school.TurnBlock;
import org.sytenia.studio.stack.block.hardware.albert.school.TurnForSecsBlock;
import org.sytenia.studio.stack.block.hardware.albert.school.WhenHandFoundBlock;
import org.sytenia.studio.stack.block.hardware.albert.school.WhenOidValueBlock;

import school.hamster.android.stack.R;

public final class AlbertSchoolCategory extends HardwareCategory {

    /**
     * Level 1 list: the untimed move and turn blocks plus the eye, LED, beep and hand blocks. It
     * has none of the wheel, board, buzzer-setting, note or sensor blocks.
     */
    private final ArrayList basicBlocks = new ArrayList();
    /**
     * Level 2 list: the untimed moves are replaced by their for-seconds forms, and the note, rest
     * and tempo blocks are added to the shared eye, LED, beep and hand blocks.
     */
    private final ArrayList timedBlocks = new ArrayList();
    /**
     * List for every other level, including 3, 0 and negative values. It holds the timed moves and
     * the wheel, board, LED, buzzer, note, sensor and OID blocks. The three untimed move blocks
     * are added only to basicBlocks.
     */
    private final ArrayList allBlocks = new ArrayList();

    public AlbertSchoolCategory(Context context) {
        super(R.drawable.ic_robomation_albert, R.drawable.ic_category_robomation_albert, R.string.category_albert_school);

        // Holds the current block while it is added to more than one list, so each of those lists
        // gets the same instance.
        Object block;
        // The locals alias the fields, so adding through them fills the fields themselves.
        ArrayList basicBlocks = this.basicBlocks;
        ArrayList timedBlocks = this.timedBlocks;
        ArrayList allBlocks = this.allBlocks;

        // Each list keeps the order of these add calls, so a block's position in the palette is
        // set by the sequence below.
        basicBlocks.add(new MoveForwardBlock(context));
        basicBlocks.add(new MoveBackwardBlock(context));
        basicBlocks.add(new TurnBlock(context));
        // The for-seconds moves go only to the timed and full lists, so level 1 never offers them.
        block = new MoveForwardForSecsBlock(context);
        timedBlocks.add(block);
        allBlocks.add(block);
        block = new MoveBackwardForSecsBlock(context);
        timedBlocks.add(block);
        allBlocks.add(block);
        block = new TurnForSecsBlock(context);
        timedBlocks.add(block);
        allBlocks.add(block);

        // The wheel control, stop and board blocks below appear only at the full level.
        allBlocks.add(new ChangeBothWheelsByBlock(context));
        allBlocks.add(new SetBothWheelsToBlock(context));
        allBlocks.add(new ChangeWheelByBlock(context));
        allBlocks.add(new SetWheelToBlock(context));
        allBlocks.add(new StopBlock(context));

        allBlocks.add(new SetBoardSizeToBlock(context));
        allBlocks.add(new MoveToXYOnBoardBlock(context));
        allBlocks.add(new SetOrientationOnBoardBlock(context));

        // The eye and LED blocks are common to all three lists.
        block = new SetEyeToBlock(context);
        basicBlocks.add(block);
        timedBlocks.add(block);
        allBlocks.add(block);
        block = new ClearEyeBlock(context);
        basicBlocks.add(block);
        timedBlocks.add(block);
        allBlocks.add(block);
        block = new BodyLedBlock(context);
        basicBlocks.add(block);
        timedBlocks.add(block);
        allBlocks.add(block);
        block = new FrontLedBlock(context);
        basicBlocks.add(block);
        timedBlocks.add(block);
        allBlocks.add(block);

        // Beep is in every list, while the other buzzer blocks and PlayNote are full-level only.
        // The beat and tempo blocks also reach level 2.
        block = new BeepBlock(context);
        basicBlocks.add(block);
        timedBlocks.add(block);
        allBlocks.add(block);
        allBlocks.add(new ChangeBuzzerByBlock(context));
        allBlocks.add(new SetBuzzerToBlock(context));
        allBlocks.add(new ClearBuzzerBlock(context));
        allBlocks.add(new PlayNoteBlock(context));
        block = new PlayNoteForBeatsBlock(context);
        timedBlocks.add(block);
        allBlocks.add(block);
        block = new RestForBeatsBlock(context);
        timedBlocks.add(block);
        allBlocks.add(block);
        block = new ChangeTempoByBlock(context);
        timedBlocks.add(block);
        allBlocks.add(block);
        block = new SetTempoToBlock(context);
        timedBlocks.add(block);
        allBlocks.add(block);

        // The sensor block is full-level only.
        allBlocks.add(new SensorBlock(context));

        // The hand blocks are in all three lists, while the OID event and test blocks are
        // full-level only.
        block = new WhenHandFoundBlock(context);
        basicBlocks.add(block);
        timedBlocks.add(block);
        allBlocks.add(block);
        allBlocks.add(new WhenOidValueBlock(context));
        block = new HandFoundBlock(context);
        basicBlocks.add(block);
        timedBlocks.add(block);
        allBlocks.add(block);
        allBlocks.add(new IsOidValueBlock(context));
    }

    @Override
    public ArrayList getBlocks(int level) {
        ArrayList blocks;

        // Example: level 1 gives basicBlocks, level 2 gives timedBlocks, and 3, 4 or 0 all fall to
        // allBlocks. The live list is returned, so a caller that edits it also changes what this
        // category returns on later calls.
        switch (level) {
            case 1: blocks = basicBlocks; break;
            case 2: blocks = timedBlocks; break;
            default: blocks = allBlocks; break;
        }

        return blocks;
    }
}
