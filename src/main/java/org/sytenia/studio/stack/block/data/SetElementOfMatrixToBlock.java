/*
 * A brick block that, when run, writes a number into one element of a matrix chosen from the
 * current project. Slots 0 and 1 are a 1-based row and column limited to 1 to 100, slot 2 is the
 * matrix choice and slot 3 is the value. canLeave resolves the matrix by name, converts row and
 * column with toZeroBasedIndex, and calls setElement. With no project or no matrix, nothing
 * changes. getLabelIndex combines the particles of slots 1 and 3 to choose among four labels.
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
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class SetElementOfMatrixToBlock extends BasicBrickBlock implements MatrixBlock {

  private static final int[] operatorLabels = {
      R.string.block_set_row_column_of_matrix_to1,
      R.string.block_set_row_column_of_matrix_to2,
      R.string.block_set_row_column_of_matrix_to3,
      R.string.block_set_row_column_of_matrix_to4};

  public SetElementOfMatrixToBlock(Context context) {
    // Defaults are row 1, column 2, matrix choice 0 and value 0.
    this(context, 1, 2, 0, 0.0f);
  }

  public SetElementOfMatrixToBlock(
      Context context,
      int row,
      int column,
      int matrixChoice,
      float value) {
    super(context, 9, operatorLabels);
    RangedNumberVariable rowVariable =
        new RangedNumberVariable(
            R.string.title_index_row,
            R.string.unit_index, row);
    // These limits match the clamp in toZeroBasedIndex, which applies them again at run time.
    rowVariable.setMinimum(1);
    rowVariable.setMaximum(100);
    addParam(rowVariable);
    RangedNumberVariable columnVariable =
        new RangedNumberVariable(
            R.string.title_index_column,
            R.string.unit_index, column);
    columnVariable.setMinimum(1);
    columnVariable.setMaximum(100);
    addParam(columnVariable);
    addParam(
        new DataChoiceVariable(
            MatrixDropDownLabelProvider.getInstance(),
            matrixChoice,
            MatrixDropDownMenu.getInstance()));
    addParam(
        new FloatValue(
            R.string.title_number,
            0,
            value));
  }

  private SetElementOfMatrixToBlock(SetElementOfMatrixToBlock original) {
    super(original);
  }

  private int toZeroBasedIndex(int slot) {
    // Clamps to 1 to 100 and then subtracts 1. For example, 1 becomes 0, 0 becomes 0 and 101
    // becomes 99.
    int value = getIntParamValue(slot);
    if (value < 1) {
      value = 1;
    } else if (value > 100) {
      value = 100;
    }
    return (value - 1);
  }

  @Override
  public Block copy() {
    return createCopy();
  }

  @Override
  public String formatText(SyntaxGenerator generator) {
    String row = getTextAt(0, generator);
    String column = getTextAt(1, generator);
    // The matrix text (slot 2) goes first, followed by row, column and the value (slot 3).
    return generator.format(603, getTextAt(2, generator), row, column, getTextAt(3, generator));
  }

  @Override
  public void setViewAt(BlockView view, int slot) {
    // Slots 1 and 3 are the two inputs to getLabelIndex, so a change in either one refreshes the
    // labels.
    switch (slot) {
      case 3:
      case 1:
        refreshLabels(view);
        break;
    }
  }

  @Override
  public int getLabelIndex(boolean minimal) {
    // The column's particle selects a pair and the value's particle selects within it. For
    // example, particles 1 and 1 give 1 * 2 + 1 = 3, the last of the four labels.
    return (getRoParticleParam(1, minimal) * 2) + getRoParticleParam(3, minimal);
  }

  @Override
  public boolean canLeave(StackController controller) {
    StackProject project = StackProject.current();
    if (project != null) {
      IntRangeOption matrixC = (IntRangeOption) getParamEntry(2);
      if (matrixC != null) {
        Matrix c = project.getMatrix(matrixC.getName());
        if (c != null) {
          int row = toZeroBasedIndex(0);
          int column = toZeroBasedIndex(1);
          float value = getFloatParam(3);
          c.setElement(row, column, value);
        }
      }
    }

    return true;
  }

  @Override
  public void invalidate() {
    // Only the matrix choice in slot 2 is reset; row, column and value are kept.
    resetParam(2);
  }

  public SetElementOfMatrixToBlock createCopy() {
    return new SetElementOfMatrixToBlock(this);
  }
}
