/*
 * Implements a command brick that inserts a text item into a chosen list. Parameters are the text
 * (0), a position number with a mode selection (1) and the list (2). At run time the position
 * comes from a block attached to parameter 1, a typed 1-based number, or a mode: first, last or
 * random. The typed and attached forms are turned into a 0-based position before
 * ListData.insertItem. indexProvider maps each mode to the 1-based number the selection displays.
 * findList is shared by formatText, canLeave and the mapper, and a single Random serves both
 * canLeave and the mapper.
 */
package org.sytenia.studio.stack.block.data;

import android.content.Context;

import java.util.Random;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.ListData;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.block.BasicBrickBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.block.NumberDataBlock;
import org.sytenia.studio.stack.blocks.NumberSourceBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.model.IntRangeOption;
import org.sytenia.studio.stack.selection.MappedSelection;
import org.sytenia.studio.stack.value.DataChoiceVariable;
import org.sytenia.studio.stack.value.IndexMapper;
import org.sytenia.studio.stack.value.IndexedValue;
import org.sytenia.studio.stack.value.NumberVariable;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class InsertOfListBlock extends BasicBrickBlock implements ListBlock {

    private static final int[] labelResIds = new int[] {
        R.string.block_insert_at_of_list1,
        R.string.block_insert_at_of_list2,
    };

    public InsertOfListBlock(Context context) {
        // Defaults are the BlockDefaults text, position 1 and list serial 0.
        this(context, BlockDefaults.defaultText(context), 1, 0);
    }

    public InsertOfListBlock(Context context, String text, int index, int serial) {
        super(context, 9, labelResIds);

        // 글자
        addParam(new IndexedValue(R.string.title_text, text));

        // 번호
        NumberVariable number = new NumberVariable(R.string.title_index, R.string.unit_index, index, new MappedSelection(BlockDefaults.indexSelectionLabels(context), indexProvider));
        // The typed position is 1-based, so its minimum is 1. Both formatText and canLeave
        // subtract 1 from it.
        number.setMinimum(1);
        addParam(number);

        // 리스트
        addParam(new DataChoiceVariable(ListDropDownLabelProvider.getInstance(), serial, ListDropDownMenu.getInstance()));
    }

    private InsertOfListBlock(InsertOfListBlock src) {
        super(src);
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        // Parameter 1 is read as a NumberSourceBlock. A block attached to it takes precedence over the
        // typed number or the chosen mode.
        NumberSourceBlock timer = (NumberSourceBlock)getSlot(1);
        DataBlock index = timer.getNumberBlock();
        String indexText = null;
        if (index == null) {
            int direction = timer.getCount();
            // Only mode 2 (random) produces a count-based expression from the list size. Any other
            // mode, or a missing list, falls back to the typed number minus 1, so a typed 3
            // becomes "2".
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
            // The attached block's text gets "- 1" appended so the generated code is 0-based too.
            // For example, "n" becomes "n- 1".
            indexText = new StringBuilder(String.valueOf(index.formatText(generator))).append("- 1").toString();
        }
        String listName = getTextAt(2, generator);
        String itemText = getTextAt(0, generator);
        // The arguments go in as list, index, item, which differs from the parameter order.
        return generator.format(607, listName, indexText, itemText);

    }

    @Override
    public void setViewAt(BlockView view, int which) {
        switch (which) {
        // Only the position parameter affects the label, so only it refreshes the view.
        case 1: refreshLabels(view); break;
        }
    }

    @Override
    public int getLabelIndex(boolean zoom) {
        int width = 0;
        // The label index is 1 only when the position parameter's int is 1, and 0 otherwise,
        // choosing between the two label resources.
        if (getIntParam(1, zoom) == 1) width++;
        return width;
    }

    @Override
    public boolean canLeave(StackController controller) {
        // Inserts only into a list that exists. An empty list is counted as one slot, so its item
        // goes to position 0. Keeping count at least 1 also keeps nextInt from receiving 0, which
        // it rejects.
        ListData list = findList();
        if (list != null) {
            int count = Math.max(list.size(), 1);
            if (count >= 1) {
                NumberSourceBlock timer = (NumberSourceBlock)getSlot(1);
                NumberDataBlock index = timer.getNumberBlock();
                int position;
                if (index == null) {
                    int direction = timer.getCount();
                    // A negative mode means the typed number is used, converted from 1-based to
                    // 0-based: typed 1 gives position 0.
                    if (direction < 0) {
                        position = timer.getIntData() - 1;
                    }
                    else {
                        switch (direction) {
                        case 0: position = 0; break;
                        // For a 4-item list, "last" gives position 3. For an empty list, count is
                        // 1, so it gives 0.
                        case 1: position = count - 1; break;
                        // Gives a position in 0..count-1, and 0 for an empty list since count is
                        // at least 1.
                        case 2: position = random.nextInt(count); break;
                        default: position = 0; break;
                        }
                    }
                }
                else {
                    // The attached block's value is converted to 0-based and is not clamped
                    // against the list size here.
                    position = index.toInt() - 1;
                }
                String itemText = getParamText(0);
                list.insertItem(position, itemText);
            }
        }

        // Always returns true, so a missing list does not stop execution.
        return true;
    }

    /**
     * Resets the list choice at parameter 2, the only parameter bound to project data.
     */
    @Override
    public void invalidate() {

        // 리스트 업데이트
        resetParam(2);
    }

    public InsertOfListBlock createCopy() {
        return new InsertOfListBlock(this);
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
    private final IndexMapper indexProvider = new IndexMapper() {
        // The 1-based numbers returned here are for display. For a 5-item list, "last" shows 5 and
        // "random" shows a fresh draw in 1..5 on every call.
        @Override
        public int map(int index) {
            switch (index) {
            case 1: // 마지막
                {
                    ListData list = findList();
                    if (list != null) {
                        int count = list.size();
                        // An empty or missing list still shows 1, so the displayed number never
                        // falls below the parameter's minimum.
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
                            // The draw is only made with 2 or more items, since a single item
                            // would always give 1. Adding 1 makes the range 1..count.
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

        // The list choice is parameter 2 in this block. A missing project or choice returns null,
        // and so does an unknown name, if getList returns null for one.
        IntRangeOption listInfo = (IntRangeOption)getParamEntry(2);
        if (listInfo == null) return null;

        return project.getList(listInfo.getName());
    }
}
