/*
 * When executed, combines three matrices from the current project using an operator picked from a
 * menu. The parameters are 0 the first matrix, 1 the second, 2 the operator and 3 the third. The
 * three matrices are looked up by name at run time. When all exist, they go in the order 0, 1, 3
 * to Matrix.add, subtract or multiply, chosen by the operator's offset. canLeave returns true on
 * every path, so a failed lookup skips the operation and changes no matrix.
 */
package org.sytenia.studio.stack.block.data;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.Matrix;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.block.BasicBrickBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.model.IntRangeOption;
import org.sytenia.studio.stack.value.DataChoiceVariable;
import org.sytenia.studio.stack.value.MenuChoiceValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class ReplaceMatrixWithMatrixMatrixBlock extends BasicBrickBlock implements MatrixBlock {
    private static final int[] labelIds = {R.string.block_replace_matrix_with_operator1, R.string.block_replace_matrix_with_operator2};

    public ReplaceMatrixWithMatrixMatrixBlock(Context _context) {
        // All four choices default to 0, which canLeave maps to Matrix.add.
        this(_context, 0, 0, 0, 0);
    }

    public ReplaceMatrixWithMatrixMatrixBlock(Context _context, int _matrixId1, int _matrixId2, int _matrixId3, int _opId) {
        super(_context, 9, labelIds);
        addParam(new DataChoiceVariable(MatrixDropDownLabelProvider.getInstance(), _matrixId1, MatrixDropDownMenu.getInstance()));
        addParam(new DataChoiceVariable(MatrixDropDownLabelProvider.getInstance(), _matrixId2, MatrixDropDownMenu.getInstance()));
        // The operator menu sits at index 2, between the second and third matrices, so the matrix
        // indices are 0, 1 and 3, not 0, 1 and 2.
        addParam(new MenuChoiceValue(BlockDefaults.getMatrixOperatorItems(_context), _opId));
        addParam(new DataChoiceVariable(MatrixDropDownLabelProvider.getInstance(), _matrixId3, MatrixDropDownMenu.getInstance()));
    }

    /**
     * Adds no parameters itself, so the copy holds only what the superclass copy constructor
     * carries over.
     */
    private ReplaceMatrixWithMatrixMatrixBlock(ReplaceMatrixWithMatrixMatrixBlock _target) {
        super(_target);
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        // The argument order differs from the parameter order: the matrices at 0, 1 and 3 come
        // first and the operator text comes last.
        return generator.format(603, getTextAt(0, generator), getTextAt(1, generator), getTextAt(3, generator), getTextAt(2, generator));
    }

    @Override
    public void setViewAt(BlockView _view, int _index) {
        switch (_index) {
            // Only a change at index 3, the third matrix, refreshes the labels, because
            // getLabelIndex derives its choice from that parameter.
            case 3:
                refreshLabels(_view);
                break;
        }
    }

    @Override
    public int getLabelIndex(boolean _forceMeasure) {
        return getTopicParticleParam(3, _forceMeasure);
    }

    @Override
    public boolean canLeave(StackController _controller) {
        StackProject project = StackProject.current();

        if (project == null) {
            return true;
        }

        IntRangeOption matrix1 = (IntRangeOption)getParamEntry(0);

        if (matrix1 == null) {
            return true;
        }

        Matrix matrixData1 = project.getMatrix(matrix1.getName());

        if (matrixData1 == null) {
            return true;
        }

        IntRangeOption matrix2 = (IntRangeOption)getParamEntry(1);

        if (matrix2 == null) {
            return true;
        }

        Matrix matrixData2 = project.getMatrix(matrix2.getName());

        if (matrixData2 == null) {
            return true;
        }

        // Index 3 holds the third matrix, because index 2 is the operator menu.
        IntRangeOption matrix3 = (IntRangeOption)getParamEntry(3);

        if (matrix3 == null) {
            return true;
        }

        Matrix matrixData3 = project.getMatrix(matrix3.getName());

        if (matrixData3 == null) {
            return true;
        }

        // Offsets 0, 1 and 2 select add, subtract and multiply. Any other offset matches no case,
        // so canLeave returns true with every matrix untouched.
        switch (getOffset(2)) {
            case 0:
                // With matrices A, B and C chosen at indices 0, 1 and 3, this call is
                // Matrix.add(A, B, C). The other two cases use the same argument order.
                Matrix.add(matrixData1, matrixData2, matrixData3);
                break;
            case 1:
                Matrix.subtract(matrixData1, matrixData2, matrixData3);
                break;
            case 2:
                Matrix.multiply(matrixData1, matrixData2, matrixData3);
                break;
        }

        return true;
    }

    @Override
    public void invalidate() {
        // Clears the three matrix choices and keeps the operator choice at index 2.
        resetParam(0);
        resetParam(1);
        resetParam(3);
    }

    public ReplaceMatrixWithMatrixMatrixBlock createCopy() {
        return new ReplaceMatrixWithMatrixMatrixBlock(this);
    }
}
