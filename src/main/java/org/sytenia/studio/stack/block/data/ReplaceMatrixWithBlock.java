/*
 * When executed, passes two chosen project matrices to Matrix.copy, parameter 0 first and
 * parameter 1 second. Both are picked through the shared matrix label provider and menu. Both are
 * looked up by name in the current project at run time. canLeave returns true on every path, and
 * it calls Matrix.copy only when both lookups succeed.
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
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class ReplaceMatrixWithBlock extends BasicBrickBlock implements MatrixBlock {
    private static final int[] labelIds = {R.string.block_replace_matrix_with1, R.string.block_replace_matrix_with2};

    public ReplaceMatrixWithBlock(Context _context) {
        // Both matrix choices default to 0, so a new block names the same matrix twice.
        this(_context, 0, 0);
    }

    public ReplaceMatrixWithBlock(Context _context, int _matrixId1, int _matrixId2) {
        super(_context, 9, labelIds);
        addParam(new DataChoiceVariable(MatrixDropDownLabelProvider.getInstance(), _matrixId1, MatrixDropDownMenu.getInstance()));
        // Both parameters use the same provider and menu, so they offer the same matrices and may
        // select the same one.
        addParam(new DataChoiceVariable(MatrixDropDownLabelProvider.getInstance(), _matrixId2, MatrixDropDownMenu.getInstance()));
    }

    /**
     * Adds no parameters itself, so the copy holds only what the superclass copy constructor
     * carries over.
     */
    private ReplaceMatrixWithBlock(ReplaceMatrixWithBlock _target) {
        super(_target);
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        // Passes the two matrix texts in parameter order.
        return generator.format(603, getTextAt(0, generator), getTextAt(1, generator));
    }

    @Override
    public void setViewAt(BlockView _view, int _index) {
        // Only a change at index 1, the second matrix, refreshes the labels, because getLabelIndex
        // derives its choice from that parameter.
        switch (_index) {
            case 1:
                refreshLabels(_view);
                break;
        }
    }

    @Override
    public int getLabelIndex(boolean _forceMeasure) {
        return getTopicParticleParam(1, _forceMeasure);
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

        // The second matrix is resolved only after the first succeeds, and any failure returns
        // before Matrix.copy, so nothing is changed.
        IntRangeOption matrix2 = (IntRangeOption)getParamEntry(1);

        if (matrix2 == null) {
            return true;
        }

        Matrix matrixData2 = project.getMatrix(matrix2.getName());

        if (matrixData2 == null) {
            return true;
        }

        // The argument order follows the parameters: the matrix at index 0 first, the one at index
        // 1 second.
        Matrix.copy(matrixData1, matrixData2);

        return true;
    }

    @Override
    public void invalidate() {
        // Clears both matrix choices.
        resetParam(0);
        resetParam(1);
    }

    public ReplaceMatrixWithBlock createCopy() {
        return new ReplaceMatrixWithBlock(this);
    }
}
