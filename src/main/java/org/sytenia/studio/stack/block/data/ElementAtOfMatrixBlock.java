/*
 * Float data block that reads one element of a matrix picked from a drop-down. Parameters are a
 * 1-based row and column (limits 1..100) and the matrix choice. getRawFloat resolves the matrix in
 * the current project and returns the element at clamped zero-based indices, or 0 when the
 * project, choice or matrix is missing. formatText emits template 604 with matrix name, row and
 * column, and both copy and duplicate go through makeCopy.
 */
package org.sytenia.studio.stack.block.data;

import android.content.Context;

import org.sytenia.studio.stack.Matrix;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.block.BasicFloatNumberDataBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.model.IntRangeOption;
import org.sytenia.studio.stack.value.DataChoiceVariable;
import org.sytenia.studio.stack.value.RangedNumberVariable;

import school.hamster.android.stack.R;

public final class ElementAtOfMatrixBlock extends BasicFloatNumberDataBlock implements MatrixBlock {
	private static final int[] labelIds = { R.string.block_element_at_row_column_of_matrix };
	
	
	public ElementAtOfMatrixBlock(Context context) {
		// Defaults are row 1, column 2 and the first matrix entry.
		this(context, 1, 2, 0);
	}
	
	public ElementAtOfMatrixBlock(Context context, int row, int column, int dropDownIndex) {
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
	}
	
	
	private ElementAtOfMatrixBlock(ElementAtOfMatrixBlock b) {
		super(b);
	}
	
	
	/**
	 * Clamps to 1..100 and then subtracts one, giving 0..99: for example 0 gives 0, 7 gives 6 and
	 * 120 gives 99.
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
	protected float getRawFloat() {
		StackProject project = StackProject.current();
		if ( project == null )
			return 0;
		
		IntRangeOption o = (IntRangeOption)getParamEntry(2);
		if ( o == null )
			return 0;

		Matrix data = project.getMatrix(o.getName());
		if ( data == null )
			return 0;

		int rowIndex = toZeroBasedIndex(0);
		int columnIndex = toZeroBasedIndex(1);
		return data.getElement(rowIndex, columnIndex);
	}

	
	public ElementAtOfMatrixBlock makeCopy() {
		return new ElementAtOfMatrixBlock(this);
	}
	
	@Override
	public Block copy() {
		return makeCopy();
	}
	

	@Override
	public String formatText(SyntaxGenerator generator) {
		// Subtracts one from the stored values without the clamp used by getRawFloat, so row 3 and
		// column 2 are written as "2" and "1".
		int rowIndex = getIntParamValue(0) - 1;
		int columnIndex = getIntParamValue(1) - 1;
		return generator.format(604, getTextAt(2, generator), Integer.toString(rowIndex), Integer.toString(columnIndex));
	}

	@Override
	public DataBlock duplicate() {
		return makeCopy();
	}


	@Override
	public void invalidate() {
		resetParam(2);
	}
}
