/*
 * When executed, appends a text item to a chosen project queue. Parameter 0 is the item text and
 * parameter 1 the queue. canLeave returns true on every path, and it skips the append when there
 * is no project, no selection or no queue with that name.
 */
package org.sytenia.studio.stack.block.data;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.QueueStorage;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.block.BasicBrickBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.model.IntRangeOption;
import org.sytenia.studio.stack.value.DataChoiceVariable;
import org.sytenia.studio.stack.value.IndexedValue;

import school.hamster.android.stack.R;

public final class PushToQueueBlock extends BasicBrickBlock {
    private static final int[] labelIds = {R.string.block_push_to_queue};

    public PushToQueueBlock(Context _context) {
        // Defaults to the BlockDefaults text and queue choice 0.
        this(_context, BlockDefaults.getDefaultText(_context), 0);
    }

    public PushToQueueBlock(Context _context, String _item, int _queueId) {
        super(_context, 9, labelIds);
        // Here index 0 is the text and 1 is the queue, the reverse of PopFromQueueToBlock, where
        // the queue is index 0.
        addParam(new IndexedValue(R.string.title_text, _item));
        addParam(new DataChoiceVariable(QueueDropDownLabelProvider.getInstance(), _queueId, QueueDropDownMenu.getInstance()));
    }

    /**
     * Adds no parameters itself, so the copy holds only what the superclass copy constructor
     * carries over.
     */
    private PushToQueueBlock(PushToQueueBlock _target) {
        super(_target);
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        // The queue text goes first in the format arguments and the item text second, the reverse
        // of the parameter order.
        String v = getTextAt(0, generator);
        return generator.format(616, getTextAt(1, generator), v);
    }

    @Override
    public boolean canLeave(StackController _controller) {
        StackProject project = StackProject.current();

        if (project == null) {
            return true;
        }

        IntRangeOption queue = (IntRangeOption)getParamEntry(1);

        if (queue == null) {
            return true;
        }

        QueueStorage queueData = project.getQueue(queue.getName());

        if (queueData == null) {
            return true;
        }

        // Enqueues the text of parameter 0 exactly as entered.
        queueData.enqueue(getParamText(0));

        return true;
    }

    @Override
    public void invalidate() {
        // Clears only the queue choice and keeps the item text.
        resetParam(1);
    }

    public PushToQueueBlock createCopy() {
        return new PushToQueueBlock(this);
    }
}
