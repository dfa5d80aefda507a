/*
 * Brick block that removes the item at a position from a list picked from a drop-down. Parameter 0
 * is a 1-based index whose preset choices come from BlockDefaults.getIndexChoices and are turned
 * into numbers by valueProvider. Parameter 1 is the list choice. currentList resolves the chosen
 * list and is shared by the mapper, formatText and canLeave. getLabelIndex picks one of three
 * labels from the index parameter, and setViewAt refreshes the labels when the index view is set.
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
import org.sytenia.studio.stack.value.IndexMapper;
import org.sytenia.studio.stack.value.NumberVariable;
import org.sytenia.studio.stack.value.DataChoiceVariable;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class DeleteOfListBlock extends BasicBrickBlock implements ListBlock {
	private static final int[] labelIds = { R.string.block_delete_of_list1, R.string.block_delete_of_list2, R.string.block_delete_of_list3 };
	/**
	 * Independently seeded, so random picks differ between runs and between blocks. Both the
	 * selection mapper and canLeave use it.
	 */
	final Random random = new Random();
	
	
	private final IndexMapper valueProvider = new IndexMapper() {
		
		// selection 1 maps to the last index, selection 2 to a random index (1-based)
		@Override
		public int map(int selectedId) {
			// The result starts at 1, so selection 0, other ids, a missing list or an empty list
			// all give index 1. For a list of size 5, selection 1 gives 5 and selection 2 gives a
			// value from 1 to 5. Size 1 with selection 2 gives 1 without drawing a random number.
			int result = 1;
			switch (selectedId) {
			case 1:
				ListData data = currentList();
				if ( data != null ) {
					int size = data.size();
					if ( size >= 1 )
						result = size;
				}
				break;
			case 2:
				data = currentList();
				if ( data != null ) {
					int size = data.size();
					if ( size >= 2 )
						result = random.nextInt(size) + 1;
				}
				break;
			default:
				break;
			}
			return result;
		}
	};
	
	
	public DeleteOfListBlock(Context context) {
		this(context, 1, 0);
	}
	
	public DeleteOfListBlock(Context context, int indexValue, int dropDownIndex) {
		super(context, 9, labelIds);
		NumberVariable v = new NumberVariable(R.string.title_index, R.string.unit_index, indexValue, new MappedSelection(BlockDefaults.getIndexChoices(context), valueProvider));
		v.setMinimum(1);
		addParam(v);
		addParam(new DataChoiceVariable(ListDropDownLabelProvider.getInstance(), dropDownIndex, ListDropDownMenu.getInstance()));
	}
	
	
	private DeleteOfListBlock(DeleteOfListBlock b) {
		super(b);
	}

	
	public DeleteOfListBlock makeCopy() {
		return new DeleteOfListBlock(this);
	}
	
	@Override
	public Block copy() {
		return makeCopy();
	}
	

	/**
	 * Returns null when there is no project or no selected entry. Otherwise it returns the
	 * project's list for the entry's name, which may also be null.
	 */
	final ListData currentList() {
		StackProject project = StackProject.current();
		if ( project == null )
			return null;
		
		IntRangeOption o = (IntRangeOption)getParamEntry(1);
		if ( o == null )
			return null;
		return project.getList(o.getName());
	}
	
	@Override
	public String formatText(SyntaxGenerator generator) {
		// Without a data block, count 2 asks the generator for template 7 with the list size. In
		// every other case, including a missing list, the stored 1-based index minus one is
		// written as a literal, so 3 becomes "2". A plugged data block's text is followed by "- 1"
		// so the subtraction happens in the generated code.
		NumberSourceBlock slotBlock = (NumberSourceBlock)getSlot(0);
		DataBlock dataBlock = slotBlock.getNumberBlock();
		String slotText = null;
		if ( dataBlock == null ) {
			if ( slotBlock.getCount() == 2 ) {
				ListData data = currentList();
				if ( data != null )
					slotText = generator.getTemplateAt(7, data.size());
			}
			if ( slotText == null )
				slotText = Integer.toString(slotBlock.getIntData() - 1);
		} else {
			slotText = dataBlock.formatText(generator) + "- 1";
		}
		return generator.format(606, getTextAt(1, generator), slotText);
	}
	
	
	@Override
	public void setViewAt(BlockView view, int index) {
		switch(index) {
		case 0:
			refreshLabels(view);
			break;
		}
	}
	
	@Override
	public int getLabelIndex(boolean show) {
		int result = 0;
		// An index parameter value of 1 selects label 1 and a value of 2 selects label 2. Any
		// other value selects label 0.
		switch (getIntParam(0, show)) {
		case 1:
			result = 1;
			break;
		case 2:
			result = 2;
			break;
		default:
			break;
		}
		return result;
	}
	
	
	@Override
	public boolean canLeave(StackController controller) {
		ListData data = currentList();
		if ( data != null ) {
			int size = data.size();
			// A missing or empty list deletes nothing, and the block is still left.
			if ( size >= 1 ) {
				int index = -1;
				
				NumberSourceBlock slotBlock = (NumberSourceBlock)getSlot(0);
				NumberDataBlock dataBlock = slotBlock.getNumberBlock();
				if ( dataBlock == null ) {
					int count = slotBlock.getCount();
					// negative: plain index; 0: first, 1: last, 2: random item
					if ( count < 0 ) {
						index = slotBlock.getIntData() - 1;
					} else {
						switch (count) {
						case 0:
							index = 0;
							break;
						case 1:
							index = size - 1;
							break;
						case 2:
							// nextInt(size) already yields 0..size-1, so no shift to zero-based is
							// needed here.
							index = random.nextInt(size);
							break;
						default:
							index = 0;
							break;
						}
					}
				} else {
					// The plugged block's integer is read as 1-based, so 4 removes zero-based
					// index 3.
					index = dataBlock.toInt() - 1;
				}
				data.removeAt(index);
			}
		}
		return true;
	}

	/**
	 * Resets only the list choice, not the index.
	 */
	@Override
	public void invalidate() {
		resetParam(1);
	}
}
