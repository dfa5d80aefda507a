/*
 * Text variable that turns into a while block; it adds no state, and copying goes through the
 * parent's copy constructor.
 */
package org.sytenia.studio.stack.value;

import org.sytenia.studio.stack.blocks.WhileBlock;

public final class IndexedValue extends TextVariable {
   public IndexedValue(final int defaultValueId, final String value) {
      super(defaultValueId, value);
   }

   private IndexedValue(final IndexedValue other) {
      super(other);
   }

   @Override
   public IndexedValue copy() {
      return new IndexedValue(this);
   }

   @Override
   public WhileBlock toBlock() {
      return new WhileBlock(this);
   }
}
