/*
 * A lazily created singleton that supplies the variable choices for drop-downs from the current
 * project. update passes an IntRangeOption to the project's addVariableItem, and getItems returns
 * the project's variables, or BlockDefaults.emptyList when no project is current. clearInstance
 * drops the instance so that getInstance builds a new one. Set-variable and variable blocks pair
 * it with VariableDropDownMenu.
 */
package org.sytenia.studio.stack.block.data;

import java.util.ArrayList;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.model.IntRangeOption;
import org.sytenia.studio.stack.model.Option;
import org.sytenia.studio.stack.resolvers.LabelProvider;

public final class VariableDropDownLabelProvider implements LabelProvider {

  private static VariableDropDownLabelProvider instance;

  private VariableDropDownLabelProvider() {}

  public static VariableDropDownLabelProvider getInstance() {
    if (instance == null) {
      instance = new VariableDropDownLabelProvider();
    }
    return instance;
  }

  public static void clearInstance() {
    instance = null;
  }

  @Override
  public void update(Option option) {
    // Options of any other type are ignored, and nothing is added when no project is current.
    if (option instanceof IntRangeOption) {
      StackProject project = StackProject.current();
      if (project != null) {
        project.addVariableItem((IntRangeOption) option);
      }
    }
  }

  @Override
  public ArrayList getItems() {
    ArrayList result;
    StackProject project = StackProject.current();
    // Without a current project the shared empty list from BlockDefaults is returned, so callers
    // get an empty list rather than null.
    if (project == null) {
      result = BlockDefaults.emptyList;
    } else {
      result = project.getVariables();
    }
    return result;
  }
}
