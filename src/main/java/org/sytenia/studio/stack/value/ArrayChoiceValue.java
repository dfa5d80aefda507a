/*
 * Holds a choice among options that come either from a fixed list given at construction or from a
 * list source asked afresh on each read, so each instance uses one or the other. Copies share the
 * list or source with the original, and reset brings the selection back in line with the source by
 * name.
 */
package org.sytenia.studio.stack.value;

import java.util.ArrayList;

import org.sytenia.studio.stack.blocks.SelectorBlock;
import org.sytenia.studio.stack.model.Option;
import org.sytenia.studio.stack.resolvers.ListSource;

public class ArrayChoiceValue extends ChoiceValue {
   private final ArrayList options;
   /**
    * When non-null, getOptions reads through this source and the list field is null.
    */
   private final ListSource provider;

   public ArrayChoiceValue(final ArrayList opts, final int i) {
      this(opts, i, null);
   }

   public ArrayChoiceValue(final ArrayList opts, final int i, final OptionSource src) {
      super(src);
      this.options = opts;
      this.provider = null;
      // Runs after the list fields are set, because select reads getOptions; an index outside the
      // list leaves nothing selected.
      select(i);
   }

   protected ArrayChoiceValue(final ArrayChoiceValue other) {
      super(other);
      this.options = other.options;
      this.provider = other.provider;
   }

   public ArrayChoiceValue(final ListSource costume, final int i, final OptionSource src) {
      super(src);
      this.options = null;
      this.provider = costume;
      select(i);
   }

   @Override
   public ArrayChoiceValue copy() {
      return new ArrayChoiceValue(this);
   }

   public SelectorBlock toBlock() {
      return new SelectorBlock(this);
   }

   @Override
   public ArrayList getOptions() {
      return provider == null ? options : provider.getOptions();
   }

   @Override
   public void reset() {
      if (provider != null) {
         final Option sel = getSelected();
         if (sel != null) {
            provider.refresh(sel);
            // Re-selects by name after the refresh so the stored index and option match the list
            // the source now returns; if no name matches, selectByValue returns false and the old
            // pick stays.
            selectByValue(sel.getName());
         }
      }
   }
}
