/*
 * Supplies an option list and also listens for item selections.
 */
package org.sytenia.studio.stack.value;

import java.util.ArrayList;

import org.sytenia.studio.stack.menu.ItemSelectListener;

public interface OptionSource extends ItemSelectListener {
   ArrayList getOptions();
}
