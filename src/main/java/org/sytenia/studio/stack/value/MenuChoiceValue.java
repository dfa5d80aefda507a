/*
 * Choice over a fixed option list that behaves like its parent except for the block it builds, an
 * indexed selector block; copies share the parent's list.
 */
package org.sytenia.studio.stack.value;

import java.util.ArrayList;

import org.sytenia.studio.stack.blocks.IndexedSelectorBlock;

public final class MenuChoiceValue extends ArrayChoiceValue {
   public MenuChoiceValue(final ArrayList opts, final int index) {
      super(opts, index);
   }

   private MenuChoiceValue(final MenuChoiceValue other) {
      super((ArrayChoiceValue)other);
   }

   @Override
   public MenuChoiceValue copy() {
      return new MenuChoiceValue(this);
   }

   @Override
   public IndexedSelectorBlock toBlock() {
      return new IndexedSelectorBlock(this);
   }
}
