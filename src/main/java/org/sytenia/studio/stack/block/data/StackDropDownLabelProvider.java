/*
 * A lazily created singleton that supplies the stack choices for drop-downs from the current
 * project. update hands any IntRangeOption to the project as a stack, and getItems returns the
 * project's stacks, or BlockDefaults.emptyList when no project is current. clearInstance drops the
 * instance, so the next getInstance call creates a new one.
 */
package org.sytenia.studio.stack.block.data;

import java.util.ArrayList;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.model.IntRangeOption;
import org.sytenia.studio.stack.model.Option;
import org.sytenia.studio.stack.resolvers.LabelProvider;

public final class StackDropDownLabelProvider implements LabelProvider {

  private static StackDropDownLabelProvider instance;

  private StackDropDownLabelProvider() {}

  public static StackDropDownLabelProvider getInstance() {
    // Created on first use; no synchronization is done here.
    if (instance == null) {
      instance = new StackDropDownLabelProvider();
    }
    return instance;
  }

  public static void clearInstance() {
    instance = null;
  }

  @Override
  public void update(Option option) {
    // Options of any other type are ignored, as are all options when no project is current.
    if (option instanceof IntRangeOption) {
      StackProject project = StackProject.current();
      if (project != null) {
        project.addStack((IntRangeOption) option);
      }
    }
  }

  @Override
  public ArrayList getItems() {
    ArrayList result;
    StackProject project = StackProject.current();
    if (project == null) {
      result = BlockDefaults.emptyList;
    } else {
      result = project.getStacks();
    }
    return result;
  }
}
