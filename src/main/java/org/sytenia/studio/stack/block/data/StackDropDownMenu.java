package org.sytenia.studio.stack.block.data;

import java.util.ArrayList;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.ListenerHolder;
import org.sytenia.studio.stack.value.OptionSource;

/**
 * A lazily created singleton OptionSource whose options come from BlockDefaults.getStackOptions().
 * Any selection, whatever its current and previous indices, sends notification 14 through
 * ListenerHolder. clearInstance drops the instance so that getInstance builds a new one.
 */
public final class StackDropDownMenu implements OptionSource {

  private static StackDropDownMenu instance;

  private StackDropDownMenu() {}

  public static StackDropDownMenu getInstance() {
    if (instance == null) {
      instance = new StackDropDownMenu();
    }
    return instance;
  }

  public static void clearInstance() {
    instance = null;
  }

  @Override
  public void onItemSelected(int currentIndex, int previousIndex) {
    // Both indices are ignored; every selection change sends the same notification.
    ListenerHolder.notifyListener(14);
  }

  @Override
  public ArrayList getOptions() {
    return BlockDefaults.getStackOptions();
  }
}
