/*
 * Implements an integer reporter that gives the size of a chosen stack. getRawInt goes from the
 * current project to the stack named by parameter 0 and reports 0 if any step is missing.
 * formatInt keeps the last string while the value and the stack entry stay the same. invalidate
 * resets the only parameter, the stack choice.
 */
package org.sytenia.studio.stack.block.data;

import android.content.Context;

import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.StackStorage;
import org.sytenia.studio.stack.block.BasicIntNumberDataBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.model.IntRangeOption;
import org.sytenia.studio.stack.value.DataChoiceVariable;

import school.hamster.android.stack.R;

public final class LengthOfStackBlock extends BasicIntNumberDataBlock {

    private static final int[] labelResIds = new int[] {
        R.string.block_length_of_stack,
    };

    public LengthOfStackBlock(Context context) {
        // The default block uses stack serial 0.
        this(context, 0);
    }

    public LengthOfStackBlock(Context context, int index) {
        super(context, 9, labelResIds);

        // 스택
        addParam(new DataChoiceVariable(StackDropDownLabelProvider.getInstance(), index, StackDropDownMenu.getInstance()));
    }

    private LengthOfStackBlock(LengthOfStackBlock src) {
        super(src);
    }

    @Override
    protected int getRawInt() {

        StackProject project = StackProject.current();
        // With no current project or no stack choice, the size is reported as 0.
        if (project == null) return 0;

        IntRangeOption stackInfo = (IntRangeOption)getParamEntry(0);
        if (stackInfo == null) return 0;

        StackStorage stack = project.getStack(stackInfo.getName());
        // An unknown stack reports 0.
        return stack == null ? 0 : stack.size();
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        String stackName = getTextAt(0, generator);
        // Only the stack name is passed for format id 615.
        return generator.format(615, stackName);
    }

    /**
     * Resets the stack choice, the block's only parameter.
     */
    @Override
    public void invalidate() {

        // 스택 업데이트
        resetParam(0);
    }

    public LengthOfStackBlock createCopy() {
        return new LengthOfStackBlock(this);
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
        // For example, a size of 4 is stored as "4" and returned until the value or the chosen
        // stack entry changes.
        cachedText = "" + value;
        return cachedText;
    }
}
