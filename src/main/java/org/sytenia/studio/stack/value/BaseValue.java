/*
 * Base for values that carry a title, given either as a fixed id or through a resolver that picks
 * the id from a block; reset does nothing by default.
 */
package org.sytenia.studio.stack.value;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.resolvers.TitleResolver;

public abstract class BaseValue implements Value {
   private final int id;
   private final TitleResolver provider;

   protected BaseValue(final int titleId) {
      this.id = titleId;
      this.provider = null;
   }

   protected BaseValue(final TitleResolver titleProvider) {
      this.id = 0;
      this.provider = titleProvider;
   }

   protected BaseValue(final BaseValue other) {
      this.id = other.id;
      this.provider = other.provider;
   }

   /**
    * The resolver is used only when both it and the block are non-null; otherwise the fixed id is
    * returned, which is 0 for values built with a resolver.
    */
   public int mapBlock(final Block blk) {
      return this.provider != null && blk != null ? this.provider.getTitleId(blk) : this.id;
   }

   @Override
   public void reset() {
   }
}
