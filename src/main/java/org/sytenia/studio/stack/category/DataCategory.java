/*
 * Builds the data palette's variable, list, matrix, stack and queue blocks once. Each call then
 * assembles the list offered from the current project's contents and the level. Every call works
 * in one shared list that is cleared and refilled, so a list returned earlier changes the next
 * time getBlocks runs with a project present. When no project is current, the shared list is
 * returned unchanged.
 */
package org.sytenia.studio.stack.category;

import android.content.Context;

import java.util.ArrayList;

import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.block.data.AddDataButtonBlock;
import org.sytenia.studio.stack.block.data.AddToListBlock;
import org.sytenia.studio.stack.block.data.ChangeElementOfMatrixByBlock;
import org.sytenia.studio.stack.block.data.ChangeVariableByBlock;
import org.sytenia.studio.stack.block.data.ClearListBlock;
import org.sytenia.studio.stack.block.data.ClearQueueBlock;
import org.sytenia.studio.stack.block.data.ClearStackBlock;
import org.sytenia.studio.stack.block.data.DeleteDataButtonBlock;
import org.sytenia.studio.stack.block.data.DeleteFromListBlock;
import org.sytenia.studio.stack.block.data.DeleteOfListBlock;
import org.sytenia.studio.stack.block.data.ElementAtOfMatrixBlock;
import org.sytenia.studio.stack.block.data.FillMatrixWithBlock;
import org.sytenia.studio.stack.block.data.FillRowColumnOfMatrixWithBlock;
import org.sytenia.studio.stack.block.data.IndexOfListBlock;
import org.sytenia.studio.stack.block.data.InsertOfListBlock;
import org.sytenia.studio.stack.block.data.ItemOfListBlock;
import org.sytenia.studio.stack.block.data.LengthOfListBlock;
import org.sytenia.studio.stack.block.data.LengthOfQueueBlock;
import org.sytenia.studio.stack.block.data.LengthOfStackBlock;
import org.sytenia.studio.stack.block.data.ListContainsBlock;
import org.sytenia.studio.stack.block.data.NumberOfRowsColumnsInMatrixBlock;
import org.sytenia.studio.stack.block.data.PopFromQueueToBlock;
import org.sytenia.studio.stack.block.data.PopFromStackToBlock;
import org.sytenia.studio.stack.block.data.PushToQueueBlock;
import org.sytenia.studio.stack.block.data.PushToStackBlock;
import org.sytenia.studio.stack.block.data.ReplaceMatrixWithBlock;
import org.sytenia.studio.stack.block.data.ReplaceMatrixWithMatrixMatrixBlock;
import org.sytenia.studio.stack.block.data.ReplaceMatrixWithMatrixValueBlock;
import org.sytenia.studio.stack.block.data.ReplaceMatrixWithValueMatrixBlock;
import org.sytenia.studio.stack.block.data.ReplaceOfListWithBlock;
import org.sytenia.studio.stack.block.data.SetDimensionsOfMatrixToBlock;
import org.sytenia.studio.stack.block.data.SetElementOfMatrixToBlock;
import org.sytenia.studio.stack.block.data.SetVariableToBlock;
import org.sytenia.studio.stack.block.data.VariableBlock;

import school.hamster.android.stack.R;

public final class DataCategory extends BlockCategory {

    /**
     * The reused output list for getBlocks. It starts empty, so a first call made with no current
     * project returns an empty list.
     */
    private final ArrayList sharedBlocks = new ArrayList();
    private final ArrayList variableBlocks = new ArrayList();
    private final ArrayList listBlocks = new ArrayList();
    private final ArrayList matrixBlocks = new ArrayList();
    private final ArrayList stackBlocks = new ArrayList();
    private final ArrayList queueBlocks = new ArrayList();
    /**
     * The add and delete button blocks are single instances kept across rebuilds.
     */
    private final AddDataButtonBlock addDataButton = new AddDataButtonBlock();
    private final DeleteDataButtonBlock deleteDataButton = new DeleteDataButtonBlock();

    public DataCategory(Context context) {
        super(9, R.drawable.ic_category_title_data, R.drawable.ic_category_data, R.string.category_data);

        ArrayList variableBlocks = this.variableBlocks;

        // The block groups are built once here; getBlocks only copies references out of them.
        variableBlocks.add(new VariableBlock(context));
        variableBlocks.add(new ChangeVariableByBlock(context));
        variableBlocks.add(new SetVariableToBlock(context));

        ArrayList listBlocks = this.listBlocks;
        listBlocks.add(new ItemOfListBlock(context));
        listBlocks.add(new AddToListBlock(context));
        listBlocks.add(new InsertOfListBlock(context));
        listBlocks.add(new DeleteOfListBlock(context));
        listBlocks.add(new DeleteFromListBlock(context));
        listBlocks.add(new ReplaceOfListWithBlock(context));
        listBlocks.add(new ClearListBlock(context));
        listBlocks.add(new LengthOfListBlock(context));
        listBlocks.add(new IndexOfListBlock(context));
        listBlocks.add(new ListContainsBlock(context));

        ArrayList matrixBlocks = this.matrixBlocks;
        matrixBlocks.add(new SetDimensionsOfMatrixToBlock(context));
        matrixBlocks.add(new ElementAtOfMatrixBlock(context));
        matrixBlocks.add(new NumberOfRowsColumnsInMatrixBlock(context));
        matrixBlocks.add(new FillMatrixWithBlock(context));
        matrixBlocks.add(new FillRowColumnOfMatrixWithBlock(context));
        matrixBlocks.add(new SetElementOfMatrixToBlock(context));
        matrixBlocks.add(new ChangeElementOfMatrixByBlock(context));
        matrixBlocks.add(new ReplaceMatrixWithBlock(context));
        matrixBlocks.add(new ReplaceMatrixWithMatrixMatrixBlock(context));
        matrixBlocks.add(new ReplaceMatrixWithMatrixValueBlock(context));
        matrixBlocks.add(new ReplaceMatrixWithValueMatrixBlock(context));

        ArrayList stackBlocks = this.stackBlocks;
        stackBlocks.add(new PushToStackBlock(context));
        stackBlocks.add(new PopFromStackToBlock(context));
        stackBlocks.add(new ClearStackBlock(context));
        stackBlocks.add(new LengthOfStackBlock(context));

        ArrayList queueBlocks = this.queueBlocks;
        queueBlocks.add(new PushToQueueBlock(context));
        queueBlocks.add(new PopFromQueueToBlock(context));
        queueBlocks.add(new ClearQueueBlock(context));
        queueBlocks.add(new LengthOfQueueBlock(context));
    }

    @Override
    public ArrayList getBlocks(int level) {
        // The same object is used on each call, so the next rebuild overwrites whatever a caller
        // is holding.
        ArrayList blocks = sharedBlocks;
        StackProject project = StackProject.current();
        if (project != null) {
            // Rebuilt on each call: only kinds of data the project has are offered
            blocks.clear();
            blocks.add(addDataButton);
            // The add button always comes first, and the delete button is offered only when
            // countModules() is above zero.
            if (project.countModules() > 0)
                blocks.add(deleteDataButton);

            // Each group is added whole or not at all, in a fixed order: variables, lists, then
            // matrices, stacks and queues.
            if (project.getVariableCount() > 0)
                blocks.addAll(variableBlocks);
            if (project.getListCount() > 0)
                blocks.addAll(listBlocks);
            // Only level 4 and above offer matrices, stacks and queues. Example: a project with 2
            // variables, no lists and 1 matrix at level 3 yields the add button, the delete button
            // if countModules() is positive, and the three variable blocks. At level 4, the eleven
            // matrix blocks follow.
            if (level > 3) {
                if (project.getMatrixCount() > 0)
                    blocks.addAll(matrixBlocks);
                if (project.getStackCount() > 0)
                    blocks.addAll(stackBlocks);
                if (project.getQueueCount() > 0)
                    blocks.addAll(queueBlocks);
            }
        }
        // When the project is null, this returns whatever the last rebuild left, including blocks
        // chosen for the last project seen.
        return blocks;
    }

}
