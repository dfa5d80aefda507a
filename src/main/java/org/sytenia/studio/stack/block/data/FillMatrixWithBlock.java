/*
 * Implements a command brick that fills a chosen project matrix with one number. The block holds a
 * matrix choice at parameter 0 and a float at parameter 1. formatText turns both into generated
 * text, and setViewAt and getLabelIndex pick which of the four label resources is shown. canLeave
 * does the fill at run time through the current StackProject. invalidate resets the matrix choice,
 * and copies go through a private copy constructor.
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
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class FillMatrixWithBlock extends BasicBrickBlock implements MatrixBlock {

    private static final int[] labelResIds = new int[] {
        R.string.block_fill_matrix_with1,
        R.string.block_fill_matrix_with2,
        R.string.block_fill_matrix_with3,
        R.string.block_fill_matrix_with4,
    };

    public FillMatrixWithBlock(Context context) {
        // The default block starts with matrix serial 0 and the number 0.
        this(context, 0, 0.f);
    }

    public FillMatrixWithBlock(Context context, int matrixSerial, float number) {
        super(context, 9, labelResIds);

        // 매트릭스
        addParam(new DataChoiceVariable(MatrixDropDownLabelProvider.getInstance(), matrixSerial, MatrixDropDownMenu.getInstance()));

        // 값
        addParam(new FloatValue(R.string.title_number, 0, number));
    }

    private FillMatrixWithBlock(FillMatrixWithBlock src) {
        super(src);
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        String matrixName = getTextAt(0, generator);
        String numberText = getTextAt(1, generator);
        // The matrix name and number text are passed to the generator in the order that format id
        // 603 expects.
        return generator.format(603, matrixName, numberText);
    }

    @Override
    public void setViewAt(BlockView view, int which) {
        // A change to either parameter can change its particle, so the labels are refreshed. Any
        // other index is ignored.
        switch (which) {
        case 0:
        case 1:
            refreshLabels(view);
            break;
        }
    }

    @Override
    public int getLabelIndex(boolean zoom) {
        int width = 0;
        // Weighting the matrix particle by 2 keeps the two particle choices apart. If each part is
        // 0 or 1, then subject 1 and particle 1 give 2*1+1 = 3, the last of the four labels.
        width += 2 * getSubjectParticleParam(0,  zoom);
        width += getRoParticleParam(1,  zoom);
        return width;
    }

    @Override
    public boolean canLeave(StackController controller) {
        // Each lookup step is guarded. With no current project, no matrix chosen, or no matrix of
        // that name, the block does nothing.
        StackProject project = StackProject.current();
        if (project != null) {
            IntRangeOption matrixInfo = (IntRangeOption)getParamEntry(0);
            if (matrixInfo != null) {
                Matrix matrix = project.getMatrix(matrixInfo.getName());
                if (matrix != null) {
                    float number = getFloatParam(1);
                    // Matrix.fill gets the float read from parameter 1 when the block runs, so the
                    // value is taken fresh on each run.
                    matrix.fill(number);
                }
            }
        }

        // Returns true on every path, so a missing matrix never stops execution.
        return true;
    }

    /**
     * Only parameter 0 refers to project data, so invalidate resets just the matrix choice.
     */
    @Override
    public void invalidate() {

        resetParam(0);
    }

    public FillMatrixWithBlock createCopy() {
        // Returns the concrete type so callers need no cast. copy() delegates here.
        return new FillMatrixWithBlock(this);
    }
}
