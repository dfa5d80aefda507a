/*
 * A last-in, first-out store of NumericValue items built from strings.
 */
package org.sytenia.studio.stack;

import java.util.Stack;

public final class StackStorage extends DataStore {
   private final Stack items = new Stack();

   @Override
   public void clear() {
      items.clear();
   }

   public void push(String value) {
      items.push(new NumericValue(value));
   }

   public int size() {
      return items.size();
   }

   /**
    * Returns null when empty instead of letting Stack.pop throw.
    */
   public NumericValue pop() {
      return items.isEmpty() ? null : (NumericValue)items.pop();
   }
}
