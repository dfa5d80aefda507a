/*
 * Brick block that empties a list picked from a drop-down. Its single parameter is the list
 * choice, which formatText renders with template 609. canLeave resolves the choice's name in the
 * current project and clears that list. invalidate resets the choice.
 */
package org.sytenia.studio.stack.block.data;

import android.content.Context;

import org.sytenia.studio.stack.ListData;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.block.BasicBrickBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.model.IntRangeOption;
import org.sytenia.studio.stack.value.DataChoiceVariable;

import school.hamster.android.stack.R;

public final class ClearListBlock extends BasicBrickBlock implements ListBlock {
	private static final int[] labelIds = { R.string.block_clear_list };
	
	
	public ClearListBlock(Context context) {
		this(context, 0);
	}
	
	public ClearListBlock(Context context, int dropDownIndex) {
		super(context, 9, labelIds);
		addParam(new DataChoiceVariable(ListDropDownLabelProvider.getInstance(), dropDownIndex, ListDropDownMenu.getInstance()));
	}
	

	private ClearListBlock(ClearListBlock b) {
		super(b);
	}
	
	
	public ClearListBlock makeCopy() {
		return new ClearListBlock(this);
	}
	
	@Override
	public Block copy() {
		return makeCopy();
	}
	

	@Override
	public String formatText(SyntaxGenerator generator) {
		return generator.format(609, getTextAt(0, generator));
	}
	
	
	@Override
	public boolean canLeave(StackController controller) {
		StackProject project = StackProject.current();
		if ( project != null ) {
			// The lookup chain stops quietly at the first missing piece: no project, no selected
			// entry, or no list under that name.
			IntRangeOption o = (IntRangeOption)getParamEntry(0);
			if ( o != null ) {
				ListData data = project.getList(o.getName());
				if ( data != null )
					data.clear();
			}
		}
		// Returns true whether or not a list was cleared.
		return true;
	}

	@Override
	public void invalidate() {
		resetParam(0);
	}

}
