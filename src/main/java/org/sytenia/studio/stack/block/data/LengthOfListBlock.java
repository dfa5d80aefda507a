/*
 * Implements an integer reporter that gives the size of a chosen list. getRawInt walks from the
 * current project to the list named by parameter 0 and reports 0 when any step is missing.
 * formatInt caches the decimal text for the last value and list entry. invalidate resets the list
 * choice.
 */
package org.sytenia.studio.stack.block.data;

import android.content.Context;

import org.sytenia.studio.stack.ListData;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.block.BasicIntNumberDataBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.model.IntRangeOption;
import org.sytenia.studio.stack.model.Option;
import org.sytenia.studio.stack.value.DataChoiceVariable;

import school.hamster.android.stack.R;

public final class LengthOfListBlock extends BasicIntNumberDataBlock implements ListBlock {

    private static final int[] labelResIds = new int[] {
        R.string.block_length_of_list,
    };

    public LengthOfListBlock(Context context) {
        // The default block uses list serial 0.
        this(context, 0);
    }

    public LengthOfListBlock(Context context, int index) {
        super(context, 9, labelResIds);

        // 리스트
        addParam(new DataChoiceVariable(ListDropDownLabelProvider.getInstance(), index, ListDropDownMenu.getInstance()));
    }

    private LengthOfListBlock(LengthOfListBlock src) {
        super(src);
    }

    @Override
    protected int getRawInt() {

        StackProject project = StackProject.current();
        // With no current project or no list choice, the size is reported as 0.
        if (project == null) return 0;

        IntRangeOption listInfo = (IntRangeOption)getParamEntry(0);
        if (listInfo == null) return 0;

        ListData list = project.getList(listInfo.getName());
        // An unknown list reports 0 instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isNumeric() {
        // Always numeric, since the result is always an int.
        return true;
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        String listName = getTextAt(0, generator);
        // Only the list name is passed for format id 610.
        return generator.format(610, listName);
    }

    /**
     * Resets the list choice, the block's only parameter.
     */
    @Override
    public void invalidate() {

        // 리스트 업데이트
        resetParam(0);
    }

    public LengthOfListBlock createCopy() {
        return new LengthOfListBlock(this);
    }

    @Override
    public DataBlock duplicate() {
        return createCopy();
    }

    // //////////////////////////////////////////////////////////////////////
    // internals
    // //////////////////////////////////////////////////////////////////////

    private String cachedText;
    private int cachedIndex;
    private Option listRef;

    @Override
    protected String formatInt(int value) {

        // 값과 리스트가 그대로면 이전 문자열을 다시 쓴다.
        IntRangeOption newRef = (IntRangeOption)getParamEntry(0);
        // The entry is compared by reference. The cachedText null test handles the first call,
        // where value 0 and a null entry match the defaults.
        if (value != cachedIndex || newRef != listRef || cachedText == null) {
            listRef = newRef;
            cachedIndex = value;
            // The string is rebuilt only on a change, so a size of 7 for the same list returns the
            // same "7" object.
            cachedText = "" + value;
        }
        return cachedText;
    }
}
