/*
 * Reports either the row count or the column count of a project matrix as an integer. Parameter 0
 * picks rows or columns from the BlockDefaults rows/columns items. Parameter 1 picks a matrix from
 * the current project. Each read looks the matrix up by name and yields 0 if there is no project,
 * no selection or no matching matrix.
 */
package org.sytenia.studio.stack.block.data;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.Matrix;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.block.BasicIntNumberDataBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.model.IntRangeOption;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.DataChoiceVariable;

import school.hamster.android.stack.R;

public final class NumberOfRowsColumnsInMatrixBlock extends BasicIntNumberDataBlock implements MatrixBlock {
    private static final int[] labelIds = {R.string.block_number_of_rows_columns_in_matrix};

    public NumberOfRowsColumnsInMatrixBlock(Context _context) {
        // Both choices default to 0, so a new block reads the row count of matrix choice 0.
        this(_context, 0, 0);
    }

    public NumberOfRowsColumnsInMatrixBlock(Context _context, int _rowsColumnsId, int _matrixId) {
        super(_context, 9, labelIds);
        // The order of the addParam calls fixes the indices: 0 is the rows/columns choice and 1 is
        // the matrix.
        addParam(new ArrayChoiceValue(BlockDefaults.getRowsColumnsItems(_context), _rowsColumnsId));
        addParam(new DataChoiceVariable(MatrixDropDownLabelProvider.getInstance(), _matrixId, MatrixDropDownMenu.getInstance()));
    }

    /**
     * Adds no parameters itself, so the copy holds only what the superclass copy constructor
     * carries over.
     */
    private NumberOfRowsColumnsInMatrixBlock(NumberOfRowsColumnsInMatrixBlock _target) {
        super(_target);
    }

    @Override
    public boolean isNumeric() {
        return true;
    }

    @Override
    protected int getRawInt() {
        StackProject project = StackProject.current();

        if (project == null) {
            return 0;
        }

        // Null here means no matrix is selected.
        IntRangeOption matrix = (IntRangeOption)getParamEntry(1);

        if (matrix == null) {
            return 0;
        }

        Matrix matrixData = project.getMatrix(matrix.getName());

        if (matrixData == null) {
            return 0;
        }

        // Offset 0 means rows and any other offset means columns. For example, a matrix whose
        // getRows is 3 and getColumns is 4 gives 3 at offset 0 and 4 at offset 1.
        if (getOffset(0) == 0) {
            return matrixData.getRows();
        } else {
            return matrixData.getColumns();
        }
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    public NumberOfRowsColumnsInMatrixBlock createCopy() {
        return new NumberOfRowsColumnsInMatrixBlock(this);
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        // The matrix text comes before the rows/columns text in the format arguments.
        return generator.format(604, getTextAt(1, generator), getTextAt(0, generator));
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
        // Clears only the matrix choice and keeps the rows/columns choice.
        resetParam(1);
    }

	@Override
	protected String formatInt(int value) {
		return Integer.toString(value);
	}
}
