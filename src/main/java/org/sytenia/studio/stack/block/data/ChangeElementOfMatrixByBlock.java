/*
 * Brick block that adds a number to one element of a matrix picked from a drop-down. The
 * parameters are, in order, a 1-based row, a 1-based column (both with limits 1..100), the matrix
 * choice and the float amount. formatText passes them to template 603 with the matrix name first,
 * then row, column and amount. canLeave turns row and column into zero-based indices and calls
 * addToElement on the project's matrix. invalidate resets only the matrix choice.
 */
package org.sytenia.studio.stack.block.data;

import android.content.Context;

import org.sytenia.studio.stack.Matrix;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.block.BasicBrickBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.model.IntRangeOption;
import org.sytenia.studio.stack.value.DataChoiceVariable;
import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.value.RangedNumberVariable;

import school.hamster.android.stack.R;

public final class ChangeElementOfMatrixByBlock extends BasicBrickBlock implements MatrixBlock {
	private static final int[] labelIds = { R.string.block_change_row_column_of_matrix_by };
	
	
	public ChangeElementOfMatrixByBlock(Context context) {
		// Defaults are row 1, column 2, the first matrix entry and an amount of 1.
		this(context, 1, 2, 0, 1);
	}
	
	
	public ChangeElementOfMatrixByBlock(Context context, int row, int column, int dropDownIndex, float value) {
		super(context, 9, labelIds);
		RangedNumberVariable i = new RangedNumberVariable(R.string.title_index_row, R.string.unit_index, row);
		i.setMinimum(1);
		i.setMaximum(100);
		addParam(i);
		i = new RangedNumberVariable(R.string.title_index_column, R.string.unit_index, column);
		i.setMinimum(1);
		i.setMaximum(100);
		addParam(i);
		addParam(new DataChoiceVariable(MatrixDropDownLabelProvider.getInstance(), dropDownIndex, MatrixDropDownMenu.getInstance()));
		addParam(new FloatValue(R.string.title_number, 0, value));
	}
	
	
	private ChangeElementOfMatrixByBlock(ChangeElementOfMatrixByBlock b) {
		super(b);
	}

	
	public ChangeElementOfMatrixByBlock makeCopy() {
		return new ChangeElementOfMatrixByBlock(this);
	}
	
	@Override
	public Block copy() {
		return makeCopy();
	}
	

	@Override
	public String formatText(SyntaxGenerator generator) {
		String rowIndex = getTextAt(0, generator);
		String columnIndex = getTextAt(1, generator);
		String matrixName = getTextAt(2, generator);
		return generator.format(603, matrixName, rowIndex, columnIndex, getTextAt(3, generator));
	}
	
	
	/**
	 * Clamps the stored value to 1..100 itself instead of relying on the variable's limits, then
	 * shifts it to zero-based. The result is therefore in 0..99: for example 0 gives 0, 5 gives 4
	 * and 250 gives 99.
	 */
	private int toZeroBasedIndex(int index) {
		int value = getIntParamValue(index);
		if (value < 1) {
			value = 1;
		} else if (value > 100) {
			value = 100;
		}
		value--;
		return value;
	}
	
	@Override
	public boolean canLeave(StackController controller) {
		StackProject project = StackProject.current();
		if ( project != null ) {
			// Parameter 2 is the matrix choice. A missing project, entry or matrix skips the
			// update, and true is returned either way.
			IntRangeOption o = (IntRangeOption)getParamEntry(2);
			if ( o != null ) {
				Matrix data = project.getMatrix(o.getName());
				if ( data != null )
					data.addToElement(toZeroBasedIndex(0), toZeroBasedIndex(1), getFloatParam(3));
			}
		}
		return true;
	}

	@Override
	public void invalidate() {
		resetParam(2);
	}

}
