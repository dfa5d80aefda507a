/*
 * Implements a float reporter that reads the item at a position of a chosen list. Parameters are
 * the position number with a mode selection (0) and the list (1). findItem resolves the position
 * the same way the insert block does, but gives up on an empty list. isNumeric, getRawFloat and
 * formatFloat each call findItem on their own, so in random mode each call draws again and they
 * can see different items. The mapper `model` supplies the 1-based number that the selection
 * displays for each mode.
 */
package org.sytenia.studio.stack.block.data;

import android.content.Context;

import java.util.Random;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.ListData;
import org.sytenia.studio.stack.NumericValue;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.block.BasicFloatNumberDataBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.block.NumberDataBlock;
import org.sytenia.studio.stack.blocks.NumberSourceBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.model.IntRangeOption;
import org.sytenia.studio.stack.selection.MappedSelection;
import org.sytenia.studio.stack.value.DataChoiceVariable;
import org.sytenia.studio.stack.value.IndexMapper;
import org.sytenia.studio.stack.value.NumberVariable;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class ItemOfListBlock extends BasicFloatNumberDataBlock implements ListBlock {

    private static final int[] labelResIds = new int[] {
        R.string.block_item_of_list1,
        R.string.block_item_of_list2,
        R.string.block_item_of_list3,
    };

    public ItemOfListBlock(Context context) {
        // Defaults are position 1 and list key 0.
        this(context, 1, 0);
    }

    public ItemOfListBlock(Context context, int index, int key) {
        super(context, 9, labelResIds);

        // 번호
        NumberVariable ranged = new NumberVariable(R.string.title_index, R.string.unit_index, index, new MappedSelection(BlockDefaults.indexSelectionLabels(context), model));
        // The typed position is 1-based, so its minimum is 1.
        ranged.setMinimum(1);
        addParam(ranged);

        // 리스트
        addParam(new DataChoiceVariable(ListDropDownLabelProvider.getInstance(), key, ListDropDownMenu.getInstance()));
    }

    private ItemOfListBlock(ItemOfListBlock src) {
        super(src);
    }

    @Override
    public boolean isNumeric() {
        NumericValue value = findItem();
        // Numeric only when an item was found and that item reports itself valid.
        return value == null ? false : value.isValid();
    }

    @Override
    protected float getRawFloat() {
        NumericValue value = findItem();
        // Reports 0 when there is no list, the list is empty, or no item is found.
        return value == null ? 0 : value.getValue();
    }

    @Override
    protected String formatFloat(float value) {
        NumericValue nvalue = findItem();
        // Shows the item's own text, ignoring the passed value. With no item the result is an
        // empty string.
        return nvalue == null ? "" : nvalue.getText();
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        NumberSourceBlock timer = (NumberSourceBlock)getSlot(0);
        DataBlock index = timer.getNumberBlock();
        String indexText = null;
        if (index == null) {
            int direction = timer.getCount();
            // Mode 2 (random) becomes a count-based expression when the list exists. Otherwise the
            // typed number minus 1 is used, so a typed 2 becomes "1".
            if (direction == 2) {
                ListData list = findList();
                if (list != null) {
                    indexText = generator.formatWithCount(7, list.size());
                }
            }
            if (indexText == null) {
                indexText = Integer.toString(timer.getIntData() - 1);
            }
        }
        else {
            // Appends "- 1" to the attached block's text so the generated index is 0-based.
            indexText = new StringBuilder(String.valueOf(index.formatText(generator))).append("- 1").toString();
        }
        String listName = getTextAt(1, generator);
        return generator.format(604, listName, indexText);
    }

    @Override
    public void setViewAt(BlockView view, int which) {
        switch (which) {
        // Only the position parameter drives the label, so only it refreshes the view.
        case 0: refreshLabels(view); break;
        }
    }

    @Override
    public int getLabelIndex(boolean zoom) {
        int width = 0;
        // A position int of 1 selects label 1, 2 selects label 2, and any other value keeps label
        // 0, across the three label resources.
        switch (getIntParam(0, zoom)) {
        case 1: width += 1; break;
        case 2: width += 2; break;
        }
        return width;
    }

    /**
     * Resets the list choice at parameter 1, the only parameter bound to project data.
     */
    @Override
    public void invalidate() {

        // 리스트 업데이트
        resetParam(1);
    }

    @Override
    public DataBlock duplicate() {
        return createCopy();
    }

    public ItemOfListBlock createCopy() {
        return new ItemOfListBlock(this);
    }

    // //////////////////////////////////////////////////////////////////////
    // internals
    // //////////////////////////////////////////////////////////////////////

    final Random random = new Random();

    /**
     * 색인 종류 매퍼.
     * <p/>
     * 선택 종류에 따라 리스트 개수로 표시할 번호를 정한다.
     */
    private final IndexMapper model = new IndexMapper() {
        @Override
        public int map(int index) {
            // For a 5-item list this shows 5 for "last" and a fresh 1..5 draw for "random". Any
            // missing or empty list shows 1.
            switch (index) {
            case 1: // 마지막
                {
                    ListData list = findList();
                    if (list != null) {
                        int count = list.size();
                        if (count >= 1) return count;
                    }
                    return 1;
                }
            case 2: // 무작위 선택
                {
                    ListData list = findList();
                    if (list != null) {
                        int count = list.size();
                        if (count >= 2) {
                            // With 2 or more items, the result range is 1..count.
                            return random.nextInt(count) + 1;
                         }
                    }
                    return 1;
                }
            default: // 첫 번째 및 기타
                return 1;
            }
        }
    };

    final ListData findList() {
        StackProject project = StackProject.current();
        if (project == null)  return null;

        // The list choice is parameter 1 here. A missing project or choice yields null.
        IntRangeOption listInfo = (IntRangeOption)getParamEntry(1);
        if (listInfo == null) return null;

        return project.getList(listInfo.getName());
    }

    private NumericValue findItem() {
        ListData list = findList();
        if (list == null) return null;

        int count = list.size();
        // Returning null for an empty list keeps nextInt from receiving 0 and keeps "last" from
        // becoming -1.
        if (count < 1) return null;

        NumberSourceBlock timer = (NumberSourceBlock)getSlot(0);
        NumberDataBlock index = timer.getNumberBlock();
        int position;
        if (index == null) {
            int direction = timer.getCount();
            if (direction < 0) {
                // A negative mode uses the typed number, converted to 0-based: typed 1 gives 0.
                position = timer.getIntData() - 1;
            }
            else {
                switch (direction) {
                case 0: position = 0; break;
                // "Last" is count-1, so a 3-item list gives 2.
                case 1: position = count - 1; break;
                // A fresh draw in 0..count-1 is made on every findItem call.
                case 2: position = random.nextInt(count); break;
                default: position = 0; break;
                }
            }
        }
        else {
            position = index.toInt() - 1;
        }
        // Typed and attached positions are not checked against count here before getItem.
        return list.getItem(position);
    }
}
