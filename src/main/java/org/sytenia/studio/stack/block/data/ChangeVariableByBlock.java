/*
 * Brick block that adds a number to a variable picked from a drop-down. Parameter 0 is the
 * variable choice and parameter 1 the float amount, which formatText renders with template 602.
 * canLeave and clearFlag share currentVariable for the lookup. canLeave performs the addition, and
 * clearFlag marks the block with an error while the chosen variable reports it is not set.
 */
package org.sytenia.studio.stack.block.data;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.VariableStorage;
import org.sytenia.studio.stack.block.BasicBrickBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.model.IntRangeOption;
import org.sytenia.studio.stack.value.DataChoiceVariable;
import org.sytenia.studio.stack.value.FloatValue;

import school.hamster.android.stack.R;

public final class ChangeVariableByBlock extends BasicBrickBlock {
	private static final int[] labelIds = { R.string.block_change_variable_by };
	
	
	public ChangeVariableByBlock(Context context) {
		// Defaults are the first drop-down entry and an amount of 1.
		this(context, 0, 1);
	}
	
	
	public ChangeVariableByBlock(Context context, int dropDownIndex, float value) {
		super(context, 9, labelIds);
		addParam(new DataChoiceVariable(VariableDropDownLabelProvider.getInstance(), dropDownIndex, VariableDropDownMenu.getInstance()));
		addParam(new FloatValue(R.string.title_number, 0, value));
	}
	
	
	private ChangeVariableByBlock(ChangeVariableByBlock b) {
		super(b);
	}

	
	public ChangeVariableByBlock makeCopy() {
		return new ChangeVariableByBlock(this);
	}
	
	@Override
	public Block copy() {
		return makeCopy();
	}
	

	@Override
	public String formatText(SyntaxGenerator generator) {
		return generator.format(602, getTextAt(0, generator), getTextAt(1, generator));
	}
	
	
	/**
	 * Returns null when there is no current project or no selected entry. Otherwise it returns
	 * whatever getVariable gives for the entry's name, which callers still null-check.
	 */
	private VariableStorage currentVariable() {
		StackProject project = StackProject.current();
		if ( project == null )
			return null;
		
		IntRangeOption o = (IntRangeOption)getParamEntry(0);
		if ( o == null )
			return null;
		return project.getVariable(o.getName());
	}
	
	
	/**
	 * Passes the amount to addNumber on the chosen variable, if one exists, and always continues.
	 */
	@Override
	public boolean canLeave(StackController controller) {
		VariableStorage data = currentVariable();
		if ( data != null )
			data.addNumber(getFloatParam(1));
		return true;
	}

	@Override
	public void invalidate() {
		resetParam(0);
	}
	
	
	@Override
	public void clearFlag() {
		// The base flag is cleared first. The flag is then set only when a variable is found and
		// isSet() is false; a found variable that is set gets setFlagged(false). A missing
		// variable leaves the flag as the base method left it.
		super.clearFlag();
		
		VariableStorage data = currentVariable();
		if ( data != null )
			setFlagged(!data.isSet(), R.string.error_change_variable_by);
	}
}
