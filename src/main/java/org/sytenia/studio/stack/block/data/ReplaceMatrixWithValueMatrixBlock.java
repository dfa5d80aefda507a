/*
 * A brick block that, when run, reads a matrix, a number and a second matrix from the current
 * project and calls a Matrix helper picked by an operator menu. In this block the number comes
 * before the second matrix: slot 0 is the first matrix, slot 1 the number, slot 2 the operator and
 * slot 3 the second matrix. canLeave resolves both matrices by name through StackProject.current()
 * and does nothing if either is missing. formatText, setViewAt and getLabelIndex use the same slot
 * positions, and invalidate clears only the two matrix choices.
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
import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.value.MenuChoiceValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class ReplaceMatrixWithValueMatrixBlock extends BasicBrickBlock implements MatrixBlock {

  private static final int[] operatorLabels =
      {R.string.block_replace_matrix_with_operator1, R.string.block_replace_matrix_with_operator2};

  public ReplaceMatrixWithValueMatrixBlock(Context context) {
    // Defaults are first matrix choice 0, number 1, second matrix choice 0 and operator 0.
    this(context, 0, 1, 0, 0);
  }

  public ReplaceMatrixWithValueMatrixBlock(
      Context context,
      int matrixChoiceA,
      float number,
      int matrixChoiceB,
      int operatorId) {
    // Parameters are added in slot order, and every getTextAt, getParamEntry, getFloatParam and
    // getOffset index below depends on that order.
    super(context, 9, operatorLabels);
    addParam(
        new DataChoiceVariable(
            MatrixDropDownLabelProvider.getInstance(),
            matrixChoiceA,
            MatrixDropDownMenu.getInstance()));
    addParam(
        new FloatValue(
            R.string.title_number,
            0,
            number));
    addParam(
        new MenuChoiceValue(
            BlockDefaults.getMenuItems(context),
            operatorId));
    addParam(
        new DataChoiceVariable(
            MatrixDropDownLabelProvider.getInstance(),
            matrixChoiceB,
            MatrixDropDownMenu.getInstance()));
  }

  private ReplaceMatrixWithValueMatrixBlock(ReplaceMatrixWithValueMatrixBlock original) {
    super(original);
  }

  @Override
  public Block copy() {
    return createCopy();
  }

  @Override
  public String formatText(SyntaxGenerator generator) {
    String result = getTextAt(0, generator);
    String matrixB = getTextAt(1, generator);
    String rhs = getTextAt(3, generator);
    String operatorId = getTextAt(2, generator);
    // Texts are passed in the order slot 0, slot 1 (the number), slot 3 (the second matrix), slot
    // 2 (the operator).
    return generator.format(603, result, matrixB, rhs, operatorId);
  }

  @Override
  public void setViewAt(BlockView view, int slot) {
    // Only slot 3 refreshes the labels, matching the slot that getLabelIndex reads.
    switch (slot) {
      case 3:
        refreshLabels(view);
        break;
    }
  }

  @Override
  public int getLabelIndex(boolean minimal) {
    return getTopicParticleParam(3, minimal);
  }

  @Override
  public boolean canLeave(StackController controller) {
    StackProject project = StackProject.current();
    if (project != null) {
      IntRangeOption matrixA = (IntRangeOption) getParamEntry(0);
      if (matrixA != null) {
        Matrix a = project.getMatrix(matrixA.getName());
        if (a != null) {
          IntRangeOption matrixC = (IntRangeOption) getParamEntry(3);
          if (matrixC != null) {
            Matrix c = project.getMatrix(matrixC.getName());
            if (c != null) {
              // Unlike the matrix-first block, the number is read from slot 1 and the second
              // matrix from slot 3.
              float number = getFloatParam(1);
              int operatorId = getOffset(2);
              switch (operatorId) {
                case 0:
                  Matrix.addScalar(a, c, number);
                  break;
                case 1:
                  // For subtraction the number is passed before the second matrix
                  // (subtractFromScalar(a, number, c)). The add and multiply cases keep the
                  // matrix-then-number order.
                  Matrix.subtractFromScalar(a, number, c);
                  break;
                case 2:
                  Matrix.multiplyScalar(a, c, number);
                  break;
              }
            }
          }
        }
      }
    }
    return true;
  }

  @Override
  public void invalidate() {
    // Resets slots 0 and 3, which are the two matrix choices; the number in slot 1 stays as it is.
    resetParam(0);
    resetParam(3);
  }

  public ReplaceMatrixWithValueMatrixBlock createCopy() {
    return new ReplaceMatrixWithValueMatrixBlock(this);
  }
}
