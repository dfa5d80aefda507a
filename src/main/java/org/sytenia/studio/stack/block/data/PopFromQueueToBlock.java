/*
 * When executed, takes the next item from a chosen project queue and stores it in a chosen project
 * variable. Parameter 0 selects the queue and parameter 1 the variable, both through shared
 * drop-down providers and menus for the current project. The work happens in canLeave, which
 * returns true on every path. A missing project, selection, queue or variable skips the step
 * rather than holding the block.
 */
package org.sytenia.studio.stack.block.data;

import android.content.Context;

import org.sytenia.studio.stack.QueueStorage;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.VariableStorage;
import org.sytenia.studio.stack.NumericValue;
import org.sytenia.studio.stack.block.BasicBrickBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.model.IntRangeOption;
import org.sytenia.studio.stack.value.DataChoiceVariable;

import school.hamster.android.stack.R;

public final class PopFromQueueToBlock extends BasicBrickBlock {
    private static final int[] labelIds = {R.string.block_pop_from_queue_to};

    public PopFromQueueToBlock(Context _context) {
        this(_context, 0, 0);
    }

    public PopFromQueueToBlock(Context _context, int _queueId, int _variableId) {
        super(_context, 9, labelIds);
        // The order of the addParam calls fixes the indices: 0 is the queue and 1 is the variable.
        addParam(new DataChoiceVariable(QueueDropDownLabelProvider.getInstance(), _queueId, QueueDropDownMenu.getInstance()));
        addParam(new DataChoiceVariable(VariableDropDownLabelProvider.getInstance(), _variableId, VariableDropDownMenu.getInstance()));
    }

    /**
     * Adds no parameters itself, so the copy holds only what the superclass copy constructor
     * carries over.
     */
    private PopFromQueueToBlock(PopFromQueueToBlock _target) {
        super(_target);
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        // Passes the queue text first and the variable text second, matching the parameter order.
        return generator.format(617, getTextAt(0, generator), getTextAt(1, generator));
    }

    @Override
    public boolean canLeave(StackController _controller) {
        StackProject project = StackProject.current();

        if (project == null) {
            return true;
        }

        IntRangeOption queue = (IntRangeOption)getParamEntry(0);

        if (queue == null) {
            return true;
        }

        QueueStorage queueData = project.getQueue(queue.getName());

        if (queueData == null) {
            return true;
        }

        // The variable is resolved before dequeue is called, so no item leaves the queue when the
        // target variable cannot be found.
        IntRangeOption variable = (IntRangeOption)getParamEntry(1);

        if (variable == null) {
            return true;
        }

        VariableStorage variableData = project.getVariable(variable.getName());

        if (variableData == null) {
            return true;
        }

        // A null from dequeue leaves the variable's current value unchanged.
        NumericValue item = queueData.dequeue();

        if (item != null) {
            variableData.setDatum(item);
        }

        return true;
    }

    @Override
    public void invalidate() {
        // Clears both the queue choice and the variable choice.
        resetParam(0);
        resetParam(1);
    }

    public PopFromQueueToBlock createCopy() {
        return new PopFromQueueToBlock(this);
    }
}
