/*
 * Choice value over a list given at construction, which copies share; it turns into a list block
 * and reads its selected option as a range option.
 */
package org.sytenia.studio.stack.value;

import java.util.ArrayList;

import org.sytenia.studio.stack.blocks.ListBlock;
import org.sytenia.studio.stack.model.RangeOption;
import org.sytenia.studio.stack.resolvers.OptionProvider;

public final class DynamicChoiceValue extends ChoiceValue {
   private final ArrayList options;
   private final OptionProvider provider;

   public DynamicChoiceValue(final ArrayList opts, final int index) {
      this(opts, index, null);
   }

   public DynamicChoiceValue(final ArrayList opts, final int index, final OptionSource src) {
      super(src);
      this.options = opts;
      this.provider = null;
      // An index outside the list leaves nothing selected, with the index at -1.
      this.select(index);
   }

   private DynamicChoiceValue(final DynamicChoiceValue other) {
      super((ChoiceValue) other);
      this.options = other.options;
      this.provider = other.provider;
   }

   @Override
   public DynamicChoiceValue copy() {
      return new DynamicChoiceValue(this);
   }

   @Override
   public ListBlock toBlock() {
      return new ListBlock(this);
   }

   @Override
   public ArrayList getOptions() {
      return this.provider == null ? this.options : this.provider.getOptions();
   }

   @Override
   public RangeOption getSelected() {
      // The cast expects the picked option to be a range option; any other option type throws
      // ClassCastException here.
      return (RangeOption)super.getSelected();
   }
}
