/*
 * A data block that reports the value of a variable chosen from the current project. getVariable
 * resolves slot 0's choice by name through StackProject.current(), and every read goes through it.
 * When no variable resolves, the block reports numeric 0 and the text "0". formatFloat returns the
 * variable's own text and ignores the float it is given. copy and duplicate both return a new
 * instance through createCopy.
 */
package org.sytenia.studio.stack.block.data;

import android.content.Context;

import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.VariableStorage;
import org.sytenia.studio.stack.block.BasicFloatNumberDataBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.model.IntRangeOption;
import org.sytenia.studio.stack.value.DataChoiceVariable;

import school.hamster.android.stack.R;

public final class VariableBlock extends BasicFloatNumberDataBlock {

  private static final int[] labelIds = {R.string.block_variable};

  public VariableBlock(Context context) {
    this(context, 0);
  }

  public VariableBlock(Context context, int variableChoice) {
    super(context, 9, labelIds);
    // Slot 0 is the only parameter, and getVariable and formatText read it.
    addParam(new DataChoiceVariable(VariableDropDownLabelProvider.getInstance(), variableChoice, VariableDropDownMenu.getInstance()));
  }

  private VariableBlock(VariableBlock original) {
    super(original);
  }

  /**
   * Returns null when there is no current project, no selected entry, or no variable under that
   * name.
   */
  private VariableStorage getVariable() {
    StackProject project = StackProject.current();
    VariableStorage variable;
    if (project == null) {
      variable = null;
    } else {
      IntRangeOption matrixA = (IntRangeOption) getParamEntry(0);
      variable = matrixA == null ? null : project.getVariable(matrixA.getName());
    }
    return variable;
  }

  @Override
  public boolean isNumeric() {
    VariableStorage variable = getVariable();
    // An unresolved variable counts as numeric, which fits the fallback value of 0 in getRawFloat.
    return variable == null ? true : variable.isSet();
  }

  @Override
  protected float getRawFloat() {
    VariableStorage variable = getVariable();
    return variable == null ? 0.0f : variable.getNumber();
  }

  @Override
  public Block copy() {
    return createCopy();
  }

  public VariableBlock createCopy() {
    return new VariableBlock(this);
  }

  @Override
  protected String formatFloat(float value) {
    VariableStorage variable = getVariable();
    return variable == null ? "0" : variable.getText();
  }

  @Override
  public String formatText(SyntaxGenerator generator) {
    return generator.format(601, getTextAt(0, generator));
  }

  @Override
  public DataBlock duplicate() {
    return createCopy();
  }

  @Override
  public void invalidate() {
    // Clears the variable choice so that later reads fall back to the unresolved defaults until a
    // new choice is made.
    resetParam(0);
  }
}
