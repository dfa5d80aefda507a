/*
 * Builds the control palette's block objects once and files them into eight lists. Each call to
 * getBlocks picks one list by level and by whether HardwareManager.isCurrentVirtual() is true. The
 * hardware lists are seeded by copying the four plain lists partway through construction, and
 * RunAsHardwareBlock and later blocks are then appended to them. The point at which each copy is
 * taken therefore decides what the hardware lists hold. One block instance can sit in several
 * lists.
 */
package org.sytenia.studio.stack.category;

import android.content.Context;

import java.util.ArrayList;

import org.sytenia.studio.stack.block.control.BreakContinueRepetitionBlock;
import org.sytenia.studio.stack.block.control.ExecuteConditionBlock;
import org.sytenia.studio.stack.block.control.ExecuteForSecsBlock;
import org.sytenia.studio.stack.block.control.ExecuteUntilParallelBlock;
import org.sytenia.studio.stack.block.control.IfConditionThenBlock;
import org.sytenia.studio.stack.block.control.IfConditionThenElseBlock;
import org.sytenia.studio.stack.block.control.RepeatConditionBlock;
import org.sytenia.studio.stack.block.control.RepeatForeverBlock;
import org.sytenia.studio.stack.block.control.RepeatTimesBlock;
import org.sytenia.studio.stack.block.control.RepeatUntilConditionBlock;
import org.sytenia.studio.stack.block.control.RunAsHardwareBlock;
import org.sytenia.studio.stack.block.control.StopScriptBlock;
import org.sytenia.studio.stack.block.control.WaitConditionBlock;
import org.sytenia.studio.stack.block.control.WaitSecsBlock;
import org.sytenia.studio.stack.block.control.WaitUntilConditionBlock;
import org.sytenia.studio.stack.hardware.HardwareManager;

import school.hamster.android.stack.R;

public final class ControlCategory extends BlockCategory {

    /**
     * Holds only the counted and until-condition repeat blocks, and is returned for level 1 when
     * isCurrentVirtual() is false.
     */
    private final ArrayList repeatBlocks = new ArrayList();
    private final ArrayList level2Blocks = new ArrayList();
    /**
     * Despite its name, this list serves level 3 and any level other than 1, 2 or 4.
     */
    private final ArrayList level1Blocks = new ArrayList();
    private final ArrayList level4Blocks = new ArrayList();
    /**
     * These four lists are used instead of the plain ones when isCurrentVirtual() is true. Each is
     * a copy of a plain list plus RunAsHardwareBlock and, for the upper levels, blocks added after
     * the copy.
     */
    private final ArrayList hardwareLevel1Blocks = new ArrayList();
    private final ArrayList hardwareLevel2Blocks = new ArrayList();
    private final ArrayList hardwareLevel3Blocks = new ArrayList();
    private final ArrayList hardwareLevel4Blocks = new ArrayList();

    public ControlCategory(Context context) {
        super(2, R.drawable.ic_category_title_control, R.drawable.ic_category_control, R.string.category_control);
        Object block;

        ArrayList repeatBlocks = this.repeatBlocks;
        ArrayList level2Blocks = this.level2Blocks;
        ArrayList level1Blocks = this.level1Blocks;
        ArrayList level4Blocks = this.level4Blocks;
        ArrayList hardwareLevel1Blocks = this.hardwareLevel1Blocks;
        ArrayList hardwareLevel2Blocks = this.hardwareLevel2Blocks;
        ArrayList hardwareLevel3Blocks = this.hardwareLevel3Blocks;
        ArrayList hardwareLevel4Blocks = this.hardwareLevel4Blocks;

        block = new WaitSecsBlock(context);
        level2Blocks.add(block);
        level1Blocks.add(block);
        level4Blocks.add(block);

        block = new RepeatTimesBlock(context);
        repeatBlocks.add(block);
        level2Blocks.add(block);
        level1Blocks.add(block);
        level4Blocks.add(block);

        block = new RepeatForeverBlock(context);
        level2Blocks.add(block);
        level1Blocks.add(block);
        level4Blocks.add(block);

        block = new IfConditionThenBlock(context);
        level2Blocks.add(block);
        level1Blocks.add(block);
        level4Blocks.add(block);

        block = new IfConditionThenElseBlock(context);
        level2Blocks.add(block);
        level1Blocks.add(block);
        level4Blocks.add(block);

        // Level 2 uses the wait-until and repeat-until forms, while the level 1 and level 4 lists
        // get WaitConditionBlock and RepeatConditionBlock instead.
        block = new WaitUntilConditionBlock(context);
        level2Blocks.add(block);

        block = new WaitConditionBlock(context);
        level1Blocks.add(block);
        level4Blocks.add(block);

        block = new RepeatUntilConditionBlock(context);
        repeatBlocks.add(block);
        level2Blocks.add(block);

        block = new RepeatConditionBlock(context);
        level1Blocks.add(block);
        level4Blocks.add(block);

        block = new BreakContinueRepetitionBlock(context);
        level1Blocks.add(block);
        level4Blocks.add(block);

        // The copies are taken here, before the execute and stop blocks exist, so those later
        // blocks reach the hardware lists only by the explicit adds below. Example:
        // hardwareLevel3Blocks gets the eight blocks level1Blocks holds at this point, then
        // RunAsHardwareBlock and StopScriptBlock.
        hardwareLevel1Blocks.addAll(repeatBlocks);
        hardwareLevel2Blocks.addAll(level2Blocks);
        hardwareLevel3Blocks.addAll(level1Blocks);
        hardwareLevel4Blocks.addAll(level4Blocks);

        // RunAsHardwareBlock is only in the hardware lists, placed after the copied blocks.
        block = new RunAsHardwareBlock(context);
        hardwareLevel1Blocks.add(block);
        hardwareLevel2Blocks.add(block);
        hardwareLevel3Blocks.add(block);
        hardwareLevel4Blocks.add(block);

        // The execute blocks go only to the level 4 lists. Each is added to both the plain and the
        // hardware list, because the copy above has already been taken.
        block = new ExecuteForSecsBlock(context);
        level4Blocks.add(block);
        hardwareLevel4Blocks.add(block);

        block = new ExecuteConditionBlock(context);
        level4Blocks.add(block);
        hardwareLevel4Blocks.add(block);

        block = new ExecuteUntilParallelBlock(context);
        level4Blocks.add(block);
        hardwareLevel4Blocks.add(block);

        // Added last, so it ends every list it is in. It is absent from both level 2 lists and
        // from hardwareLevel1Blocks.
        block = new StopScriptBlock(context);
        level1Blocks.add(block);
        level4Blocks.add(block);
        hardwareLevel3Blocks.add(block);
        hardwareLevel4Blocks.add(block);
    }

    @Override
    public ArrayList getBlocks(int level) {
        ArrayList blocks;

        // Checked on every call, so the list returned can change between calls without rebuilding
        // the category.
        if (HardwareManager.isCurrentVirtual()) {
            switch (level) {
                case 1: blocks = hardwareLevel1Blocks; break;
                case 2: blocks = hardwareLevel2Blocks; break;
                case 4: blocks = hardwareLevel4Blocks; break;
                default: blocks = hardwareLevel3Blocks; break;
            }
        } else {
            // Example: when isCurrentVirtual() is false, level 1 gives just RepeatTimesBlock and
            // RepeatUntilConditionBlock, and level 3 gives level1Blocks ending with
            // StopScriptBlock.
            switch (level) {
                case 1: blocks = repeatBlocks; break;
                case 2: blocks = level2Blocks; break;
                case 4: blocks = level4Blocks; break;
                default: blocks = level1Blocks; break;
            }
        }

        return blocks;
    }

}
