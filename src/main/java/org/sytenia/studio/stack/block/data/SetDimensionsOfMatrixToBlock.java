/*
 * A brick block that, when run, resizes a matrix chosen from the current project to a given number
 * of rows and columns. Slot 0 is the matrix choice, and slots 1 and 2 are row and column counts
 * limited to 1 to 100. canLeave resolves the matrix by name and calls resize with both counts
 * clamped again by clampDimension, so an out-of-range stored value still produces a size between 1
 * and 100. With no project or no matrix under that name, nothing changes. invalidate clears only
 * the matrix choice.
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
import org.sytenia.studio.stack.value.RangedNumberVariable;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class SetDimensionsOfMatrixToBlock extends BasicBrickBlock implements MatrixBlock {

  private static final int[] operatorLabels =
      {R.string.block_set_dimensions_of_matrix_to1, R.string.block_set_dimensions_of_matrix_to2};

  public SetDimensionsOfMatrixToBlock(Context context) {
    // Defaults are matrix choice 0 with 3 rows and 4 columns.
    this(context, 0, 3, 4);
  }

  public SetDimensionsOfMatrixToBlock(
      Context context,
      int matrixChoice,
      int rows,
      int columns) {
    super(context, 9, operatorLabels);
    addParam(
        new DataChoiceVariable(
            MatrixDropDownLabelProvider.getInstance(),
            matrixChoice,
            MatrixDropDownMenu.getInstance()));
    RangedNumberVariable rowCount =
        new RangedNumberVariable(
            R.string.title_number_of_rows,
            R.string.unit_count, rows);
    // The variable gets a range of 1 to 100, and clampDimension applies the same limits again when
    // the block runs.
    rowCount.setMinimum(1);
    rowCount.setMaximum(100);
    addParam(rowCount);
    RangedNumberVariable columnCount =
        new RangedNumberVariable(
            R.string.title_number_of_columns,
            R.string.unit_count, columns);
    columnCount.setMinimum(1);
    columnCount.setMaximum(100);
    addParam(columnCount);
  }

  private SetDimensionsOfMatrixToBlock(SetDimensionsOfMatrixToBlock original) {
    super(original);
  }

  private int clampDimension(int slot) {
    // Clamps the stored value to 1 to 100. For example, 0 becomes 1, 150 becomes 100 and 7 stays
    // 7.
    int value = getIntParamValue(slot);
    if (value < 1) {
      value = 1;
    } else if (value > 100) {
      value = 100;
    }
    return value;
  }

  @Override
  public Block copy() {
    return createCopy();
  }

  @Override
  public String formatText(SyntaxGenerator generator) {
    String result = getTextAt(0, generator);
    String rows = getTextAt(1, generator);
    String columns = getTextAt(2, generator);
    // Texts are passed as the matrix, then the rows, then the columns.
    return generator.format(603, result, rows, columns);
  }

  @Override
  public void setViewAt(BlockView view, int slot) {
    // Only slot 2, the column count, refreshes the labels, because getLabelIndex reads that slot.
    switch (slot) {
      case 2:
        refreshLabels(view);
    }
  }

  @Override
  public int getLabelIndex(boolean minimal) {
    return getRoParticleParam(2, minimal);
  }

  @Override
  public boolean canLeave(StackController controller) {
    StackProject project = StackProject.current();
    if (project != null) {
      IntRangeOption matrixC = (IntRangeOption) getParamEntry(0);
      if (matrixC != null) {
        Matrix c = project.getMatrix(matrixC.getName());
        if (c != null) {
          c.resize(clampDimension(1), clampDimension(2));
        }
      }
    }
    return true;
  }

  @Override
  public void invalidate() {
    resetParam(0);
  }

  public SetDimensionsOfMatrixToBlock createCopy() {
    return new SetDimensionsOfMatrixToBlock(this);
  }
}
