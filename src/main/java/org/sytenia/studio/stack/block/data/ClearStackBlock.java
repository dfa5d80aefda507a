/*
 * Brick block that empties a stack picked from a drop-down. Its single parameter is the stack
 * choice, which formatText renders with template 614. canLeave resolves the choice's name in the
 * current project through getStack and clears that stack. invalidate resets the choice.
 */
package org.sytenia.studio.stack.block.data;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.StackStorage;
import org.sytenia.studio.stack.block.BasicBrickBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.model.IntRangeOption;
import org.sytenia.studio.stack.value.DataChoiceVariable;

import school.hamster.android.stack.R;

public final class ClearStackBlock extends BasicBrickBlock {
	private static final int[] labelIds = { R.string.block_clear_stack };
	
	
	public ClearStackBlock(Context context) {
		this(context, 0);
	}
	
	public ClearStackBlock(Context context, int dropDownIndex) {
		super(context, 9, labelIds);
		addParam(new DataChoiceVariable(StackDropDownLabelProvider.getInstance(), dropDownIndex, StackDropDownMenu.getInstance()));
	}
	

	private ClearStackBlock(ClearStackBlock b) {
		super(b);
	}
	
	
	public ClearStackBlock makeCopy() {
		return new ClearStackBlock(this);
	}
	
	@Override
	public Block copy() {
		return makeCopy();
	}
	

	@Override
	public String formatText(SyntaxGenerator generator) {
		return generator.format(614, getTextAt(0, generator));
	}
	
	
	@Override
	public boolean canLeave(StackController controller) {
		StackProject project = StackProject.current();
		if ( project != null ) {
			// The lookup chain stops quietly at the first missing piece: no project, no selected
			// entry, or no stack under that name.
			IntRangeOption o = (IntRangeOption)getParamEntry(0);
			if ( o != null ) {
				StackStorage data = project.getStack(o.getName());
				if ( data != null )
					data.clear();
			}
		}
		// Returns true whether or not a stack was cleared.
		return true;
	}

	@Override
	public void invalidate() {
		resetParam(0);
	}

}
