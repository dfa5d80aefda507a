/*
 * Evaluates to true when a list chosen from the current project holds a given text item. Parameter
 * 0 is the list, picked through the shared list label provider and menu. Parameter 1 is free text.
 * Each evaluation looks the list up again by name in the current project, and returns false as
 * soon as any step of that lookup fails.
 */
package org.sytenia.studio.stack.block.data;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.ListData;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.block.BasicBooleanDataBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.model.IntRangeOption;
import org.sytenia.studio.stack.value.DataChoiceVariable;
import org.sytenia.studio.stack.value.IndexedValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class ListContainsBlock extends BasicBooleanDataBlock implements ListBlock {
    private static final int[] labelIds = {R.string.block_list_contains1, R.string.block_list_contains2};

    public ListContainsBlock(Context _context) {
        // Defaults to list choice 0 and the default text from BlockDefaults.
        this(_context, 0, BlockDefaults.getDefaultText(_context));
    }

    public ListContainsBlock(Context _context, int _listId, String _item) {
        super(_context, 9, labelIds);
        // The order of the addParam calls fixes the indices used below: 0 is the list choice and 1
        // is the item text.
        addParam(new DataChoiceVariable(ListDropDownLabelProvider.getInstance(), _listId, ListDropDownMenu.getInstance()));
        addParam(new IndexedValue(R.string.title_text, _item));
    }

    /**
     * Adds no parameters itself, so the copy holds only what the superclass copy constructor
     * carries over.
     */
    private ListContainsBlock(ListContainsBlock _target) {
        super(_target);
    }

    @Override
    protected boolean getBooleanValue() {
        StackProject project = StackProject.current();

        if (project == null) {
            return false;
        }

        // Null here means no list is selected.
        IntRangeOption list = (IntRangeOption)getParamEntry(0);

        if (list == null) {
            return false;
        }

        // The list is found by the option's name, not its id, so a name with no matching project
        // list gives null and the block reads false.
        ListData listData = project.getList(list.getName());

        if (listData == null) {
            return false;
        }

        // The raw text of parameter 1 is handed to containsItem unchanged.
        return listData.containsItem(getParamText(1));
    }

    public ListContainsBlock createCopy() {
        return new ListContainsBlock(this);
    }

    @Override
    public Block copy(){
        return this.createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        return generator.format(611, getTextAt(0, generator), getTextAt(1, generator));
    }

    @Override
    public void setViewAt(BlockView _view, int _index) {
        // Only a change at index 1, the item text, refreshes the labels, because getLabelIndex
        // derives its choice from that same parameter.
        switch (_index) {
            case 1:
                refreshLabels(_view);
                break;
        }
    }

    @Override
    public int getLabelIndex(boolean _forceMeasure) {
        return getSubjectParticleParam(1, _forceMeasure);
    }

	/**
	 * Gives the same fresh copy as copy(), typed as a DataBlock.
	 */
	@Override
	public DataBlock duplicate() {
		return this.createCopy();
	}

    @Override
    public void invalidate() {
        // Clears only the list choice and keeps the item text.
        resetParam(0);
    }
}
