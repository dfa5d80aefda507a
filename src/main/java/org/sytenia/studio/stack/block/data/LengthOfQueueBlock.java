/*
 * Implements an integer reporter that gives the size of a chosen queue. getRawInt follows the
 * current project to the queue named by parameter 0 and reports 0 if any step is missing.
 * formatInt reuses the last string while the value and the queue entry stay the same. Unlike the
 * list blocks, it does not implement ListBlock.
 */
package org.sytenia.studio.stack.block.data;

import android.content.Context;

import org.sytenia.studio.stack.QueueStorage;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.block.BasicIntNumberDataBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.model.IntRangeOption;
import org.sytenia.studio.stack.value.DataChoiceVariable;

import school.hamster.android.stack.R;

public final class LengthOfQueueBlock extends BasicIntNumberDataBlock {

    private static final int[] labelResIds = new int[] {
        R.string.block_length_of_queue,
    };

    public LengthOfQueueBlock(Context context) {
        // The default block uses queue serial 0.
        this(context, 0);
    }

    public LengthOfQueueBlock(Context context, int index) {
        super(context, 9, labelResIds);

        // 큐
        addParam(new DataChoiceVariable(QueueDropDownLabelProvider.getInstance(), index, QueueDropDownMenu.getInstance()));
    }

    private LengthOfQueueBlock(LengthOfQueueBlock src) {
        super(src);
    }

    @Override
    protected int getRawInt() {

        StackProject project = StackProject.current();
        // With no current project or no queue choice, the size is reported as 0.
        if (project == null) return 0;

        IntRangeOption queueInfo = (IntRangeOption)getParamEntry(0);
        if (queueInfo == null) return 0;

        QueueStorage queue = project.getQueue(queueInfo.getName());
        // An unknown queue reports 0.
        return queue == null ? 0 : queue.size();
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        String queueName = getTextAt(0, generator);
        // Only the queue name is passed for format id 619.
        return generator.format(619, queueName);
    }

    /**
     * Resets the queue choice, the block's only parameter.
     */
    @Override
    public void invalidate() {

        // 큐 업데이트
        resetParam(0);
    }

    public LengthOfQueueBlock createCopy() {
        return new LengthOfQueueBlock(this);
    }

    @Override
    public DataBlock duplicate() {
        return createCopy();
    }

    // ////////////////////////////////////////////////////////////////////////////////
    // internals
    // ////////////////////////////////////////////////////////////////////////////////

    private String cachedText;
    private int cachedIndex;
    private IntRangeOption sourceRef;

    @Override
    protected String formatInt(int value) {

        IntRangeOption newRef = (IntRangeOption)getParamEntry(0);
        // The cache is used only when value, entry reference and text all match. The null test
        // forces a string on the first call, where value 0 and a null entry equal the defaults.
        if (value == cachedIndex && newRef == sourceRef && cachedText != null) {
            return cachedText;
        }

        cachedIndex = value;
        sourceRef = newRef;
        // For example, a size of 3 is stored as "3" and returned until the value or the chosen
        // queue entry changes.
        cachedText = "" + value;
        return cachedText;
    }
}
