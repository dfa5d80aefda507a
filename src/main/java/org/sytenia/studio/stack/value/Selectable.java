/*
 * Value picked from a list of options, giving access to the list, its count, the pick and its
 * position.
 */
package org.sytenia.studio.stack.value;

import java.util.ArrayList;

import org.sytenia.studio.stack.model.Option;

public interface Selectable extends Value {
   OptionSource getSource();

   boolean select(int p0);

   int getCount();

   Option getSelected();

   int getIndex();

   void validate();

   ArrayList getOptions();
}
