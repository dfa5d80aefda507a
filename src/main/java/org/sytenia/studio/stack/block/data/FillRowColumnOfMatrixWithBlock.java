/*
 * Implements a command brick that sets one row or one column of a chosen matrix to a number.
 * Parameters are kept in this order: a row/column choice (0), a 1-based index (1), the matrix (2)
 * and a float (3). formatText emits them in a different order from how they are stored. canLeave
 * does the work at run time, with clampIndex turning the index into a bounded 0-based value.
 * setViewAt and getLabelIndex select among four label resources from the particles of parameters 1
 * and 3.
 */
package org.sytenia.studio.stack.block.data;

import android.content.Context;

import org.sytenia.studio.stack.Matrix;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.block.BasicBrickBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.model.IntRangeOption;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.DataChoiceVariable;
import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.value.RangedNumberVariable;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class FillRowColumnOfMatrixWithBlock extends BasicBrickBlock implements MatrixBlock {

    private static final int[] labelResIds = new int[] {
        R.string.block_fill_row_column_of_matrix_with1,
        R.string.block_fill_row_column_of_matrix_with2,
        R.string.block_fill_row_column_of_matrix_with3,
        R.string.block_fill_row_column_of_matrix_with4,
    };

    public FillRowColumnOfMatrixWithBlock(Context context) {
        // Defaults are choice offset 0 (which canLeave treats as a row), index 1, matrix serial 0
        // and number 0.
        this(context, 0, 1, 0, 0);
    }

    public FillRowColumnOfMatrixWithBlock(Context context, int type, int index, int matrixSerial, float number) {
        super(context, 9, labelResIds);

        // 행 또는 열
        addParam(new ArrayChoiceValue(BlockDefaults.rowColumnLabels(context), type));

        // 번호
        RangedNumberVariable indexVariable = new RangedNumberVariable(R.string.title_index_row, R.string.unit_index, index);
        // The editor bounds the index to 1..100. clampIndex applies the same bounds again when the
        // block runs, in case the stored value is outside them.
        indexVariable.setMinimum(1);
        indexVariable.setMaximum(100);
        addParam(indexVariable);

        // 매트릭스
        addParam(new DataChoiceVariable(MatrixDropDownLabelProvider.getInstance(), matrixSerial, MatrixDropDownMenu.getInstance()));

        // 값
        addParam(new FloatValue(R.string.title_number, 0, number));
    }

    private FillRowColumnOfMatrixWithBlock(FillRowColumnOfMatrixWithBlock src) {
        super(src);
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        String type = getTextAt(0, generator);
        String indexText = getTextAt(1, generator);
        String matrixName = getTextAt(2, generator);
        String numberText = getTextAt(3, generator);
        // The arguments go in as matrix, type, index, number, which differs from the parameter
        // order 0..3.
        return generator.format(603, matrixName, type, indexText, numberText);
    }

    @Override
    public void setViewAt(BlockView view, int which) {
        switch (which) {
        // Only the index and the number parameters feed getLabelIndex, so only their changes
        // refresh the labels.
        case 1:
        case 3:
            refreshLabels(view);
            break;
        }
    }

    @Override
    public int getLabelIndex(boolean zoom) {
        int width = 0;
        // The index particle is weighted by 2 and the number particle by 1. With 0/1 parts, for
        // example 1 and 0, the result is 2, which selects the third label.
        width += 2 * getSubjectParticleParam(1,  zoom);
        width += getRoParticleParam(3,  zoom);
        return width;
    }

    @Override
    public boolean canLeave(StackController controller) {
        StackProject project = StackProject.current();
        if (project != null) {
            // The matrix is parameter 2 here, not 0. Any missing project, choice or matrix skips
            // the whole update.
            IntRangeOption matrixInfo = (IntRangeOption)getParamEntry(2);
            if (matrixInfo != null) {
                Matrix matrix = project.getMatrix(matrixInfo.getName());
                if (matrix != null) {
                    int type = getOffset(0);
                    int index = clampIndex(1);
                    float number = getFloatParam(3);
                    // Offset 0 calls setRow. Any other offset calls setColumn.
                    if (type == 0) {
                        matrix.setRow(index, number);
                    }
                    else {
                        matrix.setColumn(index, number);
                    }
                }
            }
        }

        // Always returns true, whether or not a matrix was found.
        return true;
    }

    @Override
    public void invalidate() {

        // Resets the matrix choice at parameter 2, the only parameter bound to project data.
        resetParam(2);
    }

    // //////////////////////////////////////////////////////////////////////
    // Internals
    // //////////////////////////////////////////////////////////////////////

    // 1~100 범위로 제한한 번호를 0부터 시작하는 번호로 바꾼다.
    private int clampIndex(int key) {
        int index = getIntParamValue(key);
        if (index < 1) index = 1;
        else if (index > 100) index = 100;
        // Examples: a stored 0 is raised to 1 and returns 0; 150 is lowered to 100 and returns 99;
        // 5 returns 4.
        return index - 1;
    }

    public FillRowColumnOfMatrixWithBlock createCopy() {
        // Returns the concrete type for callers; copy() delegates here.
        return new FillRowColumnOfMatrixWithBlock(this);
    }
}
