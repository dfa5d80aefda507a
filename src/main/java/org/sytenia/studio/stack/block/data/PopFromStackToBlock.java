/*
 * When executed, pops an item from a chosen project stack and stores it in a chosen project
 * variable. Parameter 0 selects the stack and parameter 1 the variable, both through shared
 * drop-down providers and menus for the current project. The work happens in canLeave, which
 * returns true on every path. A missing project, selection, stack or variable skips the step
 * rather than holding the block.
 */
package org.sytenia.studio.stack.block.data;

import android.content.Context;

import org.sytenia.studio.stack.NumericValue;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.StackStorage;
import org.sytenia.studio.stack.VariableStorage;
import org.sytenia.studio.stack.block.BasicBrickBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.model.IntRangeOption;
import org.sytenia.studio.stack.value.DataChoiceVariable;

import school.hamster.android.stack.R;

public final class PopFromStackToBlock extends BasicBrickBlock {
    private static final int[] labelIds = {R.string.block_pop_from_stack_to};

    public PopFromStackToBlock(Context _context) {
        this(_context, 0, 0);
    }

    public PopFromStackToBlock(Context _context, int _stackId, int _variableId) {
        super(_context, 9, labelIds);
        // The order of the addParam calls fixes the indices: 0 is the stack and 1 is the variable.
        addParam(new DataChoiceVariable(StackDropDownLabelProvider.getInstance(), _stackId, StackDropDownMenu.getInstance()));
        addParam(new DataChoiceVariable(VariableDropDownLabelProvider.getInstance(), _variableId, VariableDropDownMenu.getInstance()));
    }

    /**
     * Adds no parameters itself, so the copy holds only what the superclass copy constructor
     * carries over.
     */
    private PopFromStackToBlock(PopFromStackToBlock _target) {
        super(_target);
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        // Passes the stack text first and the variable text second, matching the parameter order.
        return generator.format(613, getTextAt(0, generator), getTextAt(1, generator));
    }

    @Override
    public boolean canLeave(StackController _controller) {
        StackProject project = StackProject.current();

        if (project == null) {
            return true;
        }
        IntRangeOption stack = (IntRangeOption)getParamEntry(0);

        if (stack == null) {
            return true;
        }

        StackStorage stackData = project.getStack(stack.getName());

        if (stackData == null) {
            return true;
        }

        // The variable is resolved before pop is called, so no item leaves the stack when the
        // target variable cannot be found.
        IntRangeOption variable = (IntRangeOption)getParamEntry(1);

        if (variable == null) {
            return true;
        }

        VariableStorage variableData = project.getVariable(variable.getName());

        if (variableData == null) {
            return true;
        }

        // A null from pop leaves the variable's current value unchanged.
        NumericValue item = stackData.pop();

        if (item != null) {
            variableData.setDatum(item);
        }

        return true;
    }

    @Override
    public void invalidate() {
        // Clears both the stack choice and the variable choice.
        resetParam(0);
        resetParam(1);
    }

    public PopFromStackToBlock createCopy() {
        return new PopFromStackToBlock(this);
    }
}
