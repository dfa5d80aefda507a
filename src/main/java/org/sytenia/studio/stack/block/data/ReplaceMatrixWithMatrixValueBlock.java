/*
 * A brick block that, when run, reads a number and two matrices chosen from the current project
 * and passes them to a static Matrix helper picked by an operator menu. The constructors add four
 * parameters, and the other methods read them back by position. canLeave resolves both matrix
 * choices by name through StackProject.current() and switches on the operator's offset. If there
 * is no project, or either matrix cannot be found, nothing happens. formatText builds code text
 * from the same slots, and invalidate clears both matrix choices.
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

public final class ReplaceMatrixWithMatrixValueBlock extends BasicBrickBlock implements MatrixBlock {

  /**
   * These label resource ids go to the superclass constructor, and getLabelIndex returns an index
   * computed from slot 3.
   */
  private static final int[] operatorLabels =
      {R.string.block_replace_matrix_with_operator1, R.string.block_replace_matrix_with_operator2};

  public ReplaceMatrixWithMatrixValueBlock(Context context) {
    // Defaults are matrix choice 0 for both matrices, number 1 and operator 0, which is the
    // addScalar case in canLeave.
    this(context, 0, 0, 1, 0);
  }

  public ReplaceMatrixWithMatrixValueBlock(
      Context context,
      int matrixChoice1,
      int matrixChoice2,
      float number,
      int operatorId) {
    // Parameters are added in slot order. getParamEntry, getFloatParam and getOffset below rely on
    // these positions.
    super(context, 9, operatorLabels);
    addParam(
        new DataChoiceVariable(
            MatrixDropDownLabelProvider.getInstance(),
            matrixChoice1,
            MatrixDropDownMenu.getInstance()));
    addParam(
        new DataChoiceVariable(
            MatrixDropDownLabelProvider.getInstance(),
            matrixChoice2,
            MatrixDropDownMenu.getInstance()));
    addParam(
        new MenuChoiceValue(
            BlockDefaults.getMenuItems(context),
            operatorId));
    addParam(
        new FloatValue(
            R.string.title_number,
            0,
            number));
  }

  private ReplaceMatrixWithMatrixValueBlock(ReplaceMatrixWithMatrixValueBlock original) {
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
    // Texts are passed in the order slot 0, slot 1, slot 3, slot 2, so the number's text comes
    // before the operator's text.
    return generator.format(603, result, matrixB, rhs, operatorId);
  }

  @Override
  public void setViewAt(BlockView view, int slot) {
    // Only slot 3 refreshes the labels, because getLabelIndex depends on that slot alone.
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
          IntRangeOption matrixB = (IntRangeOption) getParamEntry(1);
          if (matrixB != null) {
            Matrix b = project.getMatrix(matrixB.getName());
            if (b != null) {
              // The number comes from slot 3 and the operator offset from slot 2. For example,
              // offset 1 calls subtractScalar(a, b, rhs), and an offset outside 0 to 2 matches no
              // case and changes nothing.
              float rhs = getFloatParam(3);
              int operatorId = getOffset(2);
              switch (operatorId) {
                case 0:
                  Matrix.addScalar(a, b, rhs);
                  break;
                case 1:
                  Matrix.subtractScalar(a, b, rhs);
                  break;
                case 2:
                  Matrix.multiplyScalar(a, b, rhs);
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
    // Only the two matrix choices (slots 0 and 1) are reset; the operator and the number keep
    // their values.
    resetParam(0);
    resetParam(1);
  }

  public ReplaceMatrixWithMatrixValueBlock createCopy() {
    // Goes through the private constructor, which leaves all state copying to the superclass.
    return new ReplaceMatrixWithMatrixValueBlock(this);
  }
}
