/*
 * When executed, pushes a text item onto a chosen project stack. Parameter 0 is the item text and
 * parameter 1 the stack. canLeave returns true on every path, and it skips the push when there is
 * no project, no selection or no stack with that name.
 */
package org.sytenia.studio.stack.block.data;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.StackStorage;
import org.sytenia.studio.stack.block.BasicBrickBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.model.IntRangeOption;
import org.sytenia.studio.stack.value.DataChoiceVariable;
import org.sytenia.studio.stack.value.IndexedValue;

import school.hamster.android.stack.R;

public final class PushToStackBlock extends BasicBrickBlock {
    private static final int[] labelIds = {R.string.block_push_to_stack};

    public PushToStackBlock(Context _context) {
        // Defaults to the BlockDefaults text and stack choice 0.
        this(_context, BlockDefaults.getDefaultText(_context), 0);
    }

    public PushToStackBlock(Context _context, String _item, int _stackId) {
        super(_context, 9, labelIds);
        // Here index 0 is the text and 1 is the stack, the reverse of PopFromStackToBlock, where
        // the stack is index 0.
        addParam(new IndexedValue(R.string.title_text, _item));
        addParam(new DataChoiceVariable(StackDropDownLabelProvider.getInstance(), _stackId, StackDropDownMenu.getInstance()));
    }

    /**
     * Adds no parameters itself, so the copy holds only what the superclass copy constructor
     * carries over.
     */
    private PushToStackBlock(PushToStackBlock _target) {
        super(_target);
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        // The stack text goes first in the format arguments and the item text second, the reverse
        // of the parameter order.
        String v = getTextAt(0, generator);
        return generator.format(612, getTextAt(1, generator), v);
    }

    @Override
    public boolean canLeave(StackController _controller) {
        StackProject project = StackProject.current();

        if (project == null) {
            return true;
        }

        IntRangeOption stack = (IntRangeOption)getParamEntry(1);

        if (stack == null) {
            return true;
        }

        StackStorage stackData = project.getStack(stack.getName());

        if (stackData == null) {
            return true;
        }

        // Pushes the text of parameter 0 exactly as entered.
        stackData.push(getParamText(0));

        return true;
    }

    @Override
    public void invalidate() {
        // Clears only the stack choice and keeps the item text.
        resetParam(1);
    }

    public PushToStackBlock createCopy() {
        return new PushToStackBlock(this);
    }
}
