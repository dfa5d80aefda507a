/*
 * Brick block that appends a text item to a list picked from a drop-down. Parameter 0 holds the
 * text and parameter 1 the list choice. formatText renders both through the syntax generator.
 * canLeave resolves the choice's name in the current project and adds the text to that list.
 * invalidate resets only the list choice and leaves the text as it is.
 */
package org.sytenia.studio.stack.block.data;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.ListData;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.block.BasicBrickBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.blocks.LoopBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.model.IntRangeOption;
import org.sytenia.studio.stack.value.DataChoiceVariable;
import org.sytenia.studio.stack.value.IndexedValue;

import school.hamster.android.stack.R;

public final class AddToListBlock extends BasicBrickBlock implements ListBlock {
	private static final int[] labelIds = { R.string.block_add_to_list };
	
	
	public AddToListBlock(Context context) {
		this(context, BlockDefaults.getDefaultText(context), 0);
	}
	
	public AddToListBlock(Context context, String text, int dropDownIndex) {
		super(context, 9, labelIds);
		addParam(new IndexedValue(R.string.title_text, text));
		addParam(new DataChoiceVariable(ListDropDownLabelProvider.getInstance(), dropDownIndex, ListDropDownMenu.getInstance()));
	}
	
	
	private AddToListBlock(AddToListBlock b) {
		super(b);
	}


	public AddToListBlock makeCopy() {
		return new AddToListBlock(this);
	}
	
	@Override
	public Block copy() {
		return makeCopy();
	}
	

	@Override
	public String formatText(SyntaxGenerator generator) {
		// The text parameter's slot is cast to LoopBlock. With no data block plugged in, the
		// literal text is wrapped in double quotes. A numeric or boolean data block is passed
		// through template 542, and any other data block's text is used as is.
		LoopBlock slotBlock = (LoopBlock)getSlot(0);
		DataBlock dataBlock = slotBlock.getData();
		String slotText = slotBlock.format(generator);
		if ( dataBlock == null ) {
			slotText = '\"' + slotText + '\"';
		} else if ( dataBlock.isNumeric() || dataBlock.isBoolean() ) {
			slotText = generator.format(542, slotText);
		}
		return generator.format(605, getTextAt(1, generator), slotText);
	}
	
	
	@Override
	public boolean canLeave(StackController controller) {
		StackProject project = StackProject.current();
		if ( project != null ) {
			// Parameter 1 is the drop-down, and its entry's name is the key for getList. A missing
			// project, entry or list skips the add.
			IntRangeOption o = (IntRangeOption)getParamEntry(1);
			if ( o != null ) {
				ListData data = project.getList(o.getName());
				if ( data != null )
					data.addItem(getParamText(0));
			}
		}
		// Returns true on every path, so the result does not depend on whether an item was added.
		return true;
	}

	@Override
	public void invalidate() {
		resetParam(1);
	}
}
