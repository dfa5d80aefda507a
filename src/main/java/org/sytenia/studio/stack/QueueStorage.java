/*
 * A first-in, first-out list of NumericValue items built from strings.
 */
package org.sytenia.studio.stack;

import java.util.LinkedList;
import java.util.Queue;

public final class QueueStorage extends DataStore {
   private final Queue items = new LinkedList();

   @Override
   public void clear() {
      items.clear();
   }

   /**
    * Any exception while building the value is swallowed, so that input is dropped and the queue
    * is left unchanged.
    */
   public void enqueue(String value) {
      try {
         items.offer(new NumericValue(value));
      } catch (Exception ignored) {
      }
   }

   public int size() {
      return items.size();
   }

   public NumericValue dequeue() {
      return items.isEmpty() ? null : (NumericValue) items.poll();
   }
}
