/*
 * Implements an integer reporter that gives the position of a text in a chosen list. getRawInt
 * looks up the current project, the list chosen in parameter 1 and the text in parameter 0, then
 * adds 1 to ListData.indexOf. formatInt caches the decimal string so the same value for the same
 * list entry is not formatted again. invalidate resets the list choice.
 */
package org.sytenia.studio.stack.block.data;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.ListData;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.block.BasicIntNumberDataBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.model.IntRangeOption;
import org.sytenia.studio.stack.model.Option;
import org.sytenia.studio.stack.value.DataChoiceVariable;
import org.sytenia.studio.stack.value.IndexedValue;

import school.hamster.android.stack.R;

public final class IndexOfListBlock extends BasicIntNumberDataBlock implements ListBlock {

    private static final int[] labelResIds = new int[] {
        R.string.block_index_of_list,
    };

    public IndexOfListBlock(Context context) {
        // The default block uses the default text from BlockDefaults and list serial 0.
        this(context, BlockDefaults.defaultText(context), 0);
    }

    public IndexOfListBlock(Context context, String text, int listSerial) {
        super(context, 9, labelResIds);

        // 글자
        addParam(new IndexedValue(R.string.title_text, text));

        // 리스트
        addParam(new DataChoiceVariable(ListDropDownLabelProvider.getInstance(), listSerial, ListDropDownMenu.getInstance()));
    }

    private IndexOfListBlock(IndexOfListBlock src) {
        super(src);
    }

    @Override
    protected int getRawInt() {
        StackProject project = StackProject.current();
        // A missing project, list choice or list each yields 0 instead of a lookup result.
        if (project == null) return 0;

        IntRangeOption listInfo = (IntRangeOption)getParamEntry(1);
        if (listInfo == null) return 0;

        ListData list = project.getList(listInfo.getName());
        if (list == null) return 0;

        String pattern = getParamText(0);
        // Adding 1 turns the 0-based index into the number shown. For example, index 2 reports 3.
        return list.indexOf(pattern) + 1;
    }

    @Override
    public boolean isNumeric() {
        // Always numeric, because the result is an int even when nothing is found.
        return true;
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        String listName = getTextAt(1, generator);
        // Only the list name goes into the generated text for format id 610. The text parameter is
        // not part of it.
        return generator.format(610, listName);
    }

    /**
     * Resets the list choice at parameter 1, the only parameter bound to project data.
     */
    @Override
    public void invalidate() {

        // 리스트 업데이트
        resetParam(1);
    }

    public IndexOfListBlock createCopy() {
        return new IndexOfListBlock(this);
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
        IntRangeOption newRef = (IntRangeOption)getParamEntry(1);
        // The list entry is compared by reference. The cachedText null test covers the first call,
        // where value 0 and a null entry would otherwise match the field defaults and return
        // nothing.
        if (value != cachedIndex || newRef != listRef || cachedText == null) {
            listRef = newRef;
            cachedIndex = value;
            cachedText = "" + value;
        }
        return cachedText;
    }
}
