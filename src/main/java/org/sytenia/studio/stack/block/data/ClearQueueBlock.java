/*
 * Brick block that empties a queue picked from a drop-down. Its single parameter is the queue
 * choice, which formatText renders with template 618. canLeave resolves the choice's name in the
 * current project through getQueue and clears that queue. invalidate resets the choice.
 */
package org.sytenia.studio.stack.block.data;

import android.content.Context;

import org.sytenia.studio.stack.QueueStorage;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.block.BasicBrickBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.model.IntRangeOption;
import org.sytenia.studio.stack.value.DataChoiceVariable;

import school.hamster.android.stack.R;

public final class ClearQueueBlock extends BasicBrickBlock {
	private static final int[] labelIds = { R.string.block_clear_queue };
	
	
	public ClearQueueBlock(Context context) {
		this(context, 0);
	}
	
	public ClearQueueBlock(Context context, int dropDownIndex) {
		super(context, 9, labelIds);
		addParam(new DataChoiceVariable(QueueDropDownLabelProvider.getInstance(), dropDownIndex, QueueDropDownMenu.getInstance()));		
	}
	

	private ClearQueueBlock(ClearQueueBlock b) {
		super(b);
	}
	
	
	public ClearQueueBlock makeCopy() {
		return new ClearQueueBlock(this);
	}
	
	@Override
	public Block copy() {
		return makeCopy();
	}
	

	@Override
	public String formatText(SyntaxGenerator generator) {
		return generator.format(618, getTextAt(0, generator));
	}
	
	
	@Override
	public boolean canLeave(StackController controller) {
		StackProject project = StackProject.current();
		if ( project != null ) {
			// The lookup chain stops quietly at the first missing piece: no project, no selected
			// entry, or no queue under that name.
			IntRangeOption o = (IntRangeOption)getParamEntry(0);
			if ( o != null ) {
				QueueStorage data = project.getQueue(o.getName());
				if ( data != null )
					data.clear();
			}
		}
		// Returns true whether or not a queue was cleared.
		return true;
	}

	@Override
	public void invalidate() {
		resetParam(0);
	}

}
