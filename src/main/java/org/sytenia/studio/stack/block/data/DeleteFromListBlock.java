/*
 * Brick block that removes a matching text item from a list picked from a drop-down. Parameter 0
 * holds the text and parameter 1 the list choice. formatText emits template 606 with the list name
 * and the formatted text. canLeave resolves the list in the current project and calls removeItem
 * with the parameter text. invalidate resets only the list choice.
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

public final class DeleteFromListBlock extends BasicBrickBlock implements ListBlock {
	private static final int[] labelIds = { R.string.block_delete_from_list };
	
	
	public DeleteFromListBlock(Context context) {
		this(context, BlockDefaults.getDefaultText(context), 0);
	}
	
	public DeleteFromListBlock(Context context, String text, int dropDownIndex) {
		super(context, 9, labelIds);
		addParam(new IndexedValue(R.string.title_text, text));
		addParam(new DataChoiceVariable(ListDropDownLabelProvider.getInstance(), dropDownIndex, ListDropDownMenu.getInstance()));
	}
	
	
	private DeleteFromListBlock(DeleteFromListBlock b) {
		super(b);
	}


	public DeleteFromListBlock makeCopy() {
		return new DeleteFromListBlock(this);
	}
	
	@Override
	public Block copy() {
		return makeCopy();
	}
	

	@Override
	public String formatText(SyntaxGenerator generator) {
		// The text slot is cast to LoopBlock. Without a data block the literal text is quoted. A
		// numeric or boolean data block goes through template 542, and other data blocks are used
		// unchanged.
		LoopBlock slotBlock = (LoopBlock)getSlot(0);
		DataBlock dataBlock = slotBlock.getData();
		String slotText = slotBlock.format(generator);
		if ( dataBlock == null ) {
			slotText = '\"' + slotText + '\"';
		} else if ( dataBlock.isNumeric() || dataBlock.isBoolean() ) {
			slotText = generator.format(542, slotText);
		}
		return generator.format(606, getTextAt(1, generator), slotText);
	}
	
	
	@Override
	public boolean canLeave(StackController controller) {
		StackProject project = StackProject.current();
		if ( project != null ) {
			// Parameter 1 is the list choice, and its entry's name is the key for getList. A
			// missing project, entry or list skips the removal.
			IntRangeOption o = (IntRangeOption)getParamEntry(1);
			if ( o != null ) {
				ListData data = project.getList(o.getName());
				if ( data != null )
					data.removeItem(getParamText(0));
			}
		}
		// Returns true on every path, so the result does not show whether anything was removed.
		return true;
	}

	@Override
	public void invalidate() {
		resetParam(1);
	}
}
