/*
 * A brick block that, when run, stores a text value into a variable chosen from the current
 * project. Slot 0 is the variable choice and slot 1 is the text value. canLeave resolves the
 * variable by name through StackProject.current() and calls setText with slot 1's text. If the
 * project or the variable is missing, nothing happens. formatText passes the same two slots to the
 * generator, and the labels depend only on slot 1.
 */
package org.sytenia.studio.stack.block.data;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.VariableStorage;
import org.sytenia.studio.stack.block.BasicBrickBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.model.IntRangeOption;
import org.sytenia.studio.stack.value.DataChoiceVariable;
import org.sytenia.studio.stack.value.IndexedValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class SetVariableToBlock extends BasicBrickBlock {

  private static final int[] labelIds = {R.string.block_set_variable_to1, R.string.block_set_variable_to2};

  public SetVariableToBlock(Context context) {
    // Defaults are variable choice 0 and the text "0".
    this(context, 0, "0");
  }

  public SetVariableToBlock(Context context, int variableChoice, String value) {
    super(context, 9, labelIds);
    addParam(new DataChoiceVariable(VariableDropDownLabelProvider.getInstance(), variableChoice, VariableDropDownMenu.getInstance()));
    addParam(new IndexedValue(R.string.title_text, value));
  }

  private SetVariableToBlock(SetVariableToBlock original) {
    super(original);
  }

  @Override
  public Block copy() {
    return createCopy();
  }

  @Override
  public String formatText(SyntaxGenerator generator) {
    String result = getTextAt(0, generator);
    String value = getTextAt(1, generator);
    return generator.format(603, result, value);
  }

  @Override
  public void setViewAt(BlockView view, int slot) {
    switch (slot) {
      // Slot 1 is the only input to getLabelIndex, so it alone refreshes the labels.
      case 1:
        refreshLabels(view);
        break;
    }
  }

  @Override
  public int getLabelIndex(boolean minimal) {
    return getRoParticleParam(1, minimal);
  }

  @Override
  public boolean canLeave(StackController controller) {
    StackProject project = StackProject.current();
    if (project != null) {
      IntRangeOption variableC = (IntRangeOption) getParamEntry(0);
      if (variableC != null) {
        VariableStorage c = project.getVariable(variableC.getName());
        if (c != null) {
          // The value is stored as text through setText, so any conversion to a number is left to
          // VariableStorage.
          c.setText(getParamText(1));
        }
      }
    }

    return true;
  }

  @Override
  public void invalidate() {
    // Only the variable choice is reset; the value text is kept.
    resetParam(0);
  }

  public SetVariableToBlock createCopy() {
    return new SetVariableToBlock(this);
  }
}
